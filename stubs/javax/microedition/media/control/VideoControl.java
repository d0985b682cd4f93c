// Stand-in for the MMAPI video control, which MicroEmulator 2.0.4 lacks. It holds only what
// VideoItem uses; MicroEmulator offers no video player, so nothing ever hands one out.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

	/** Display mode: the video is drawn straight onto a Canvas */
	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object container);

	int getDisplayWidth();

	int getDisplayHeight();

	void setDisplayFullScreen(boolean fullScreen) throws MediaException;

	void setDisplaySize(int width, int height) throws MediaException;

	void setDisplayLocation(int x, int y);

	void setVisible(boolean visible);
}
