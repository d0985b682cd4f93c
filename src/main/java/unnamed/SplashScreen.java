/*
 * Full-screen form shown while the midlet loads. It paints a white background, then either a wait
 * message or the midlet's splash image, then an optional trial banner and logo, then a progress
 * bar from midlet.loadProgress. Title and softkeys are hidden, and showPage clears the menu.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseForm {

	private MIDlet midlet;
	
	public SplashScreen(MIDlet midlet) {
		super(midlet);
		this.midlet = midlet;
		titleVisible = false;
		softkeysVisible = false;
		super.setAliases(new String[] {"splash"}, new String[] {"spl"});
	}

	/**
	 * Any tap ends the splash wait.
	 */
	public void handlePointerPress(int x, int y) {
		midlet.splashSkipped = true;
	}

	public void showPage() {
		super.showPage();
		setMenu(null);
	}

	public void paint(Graphics g, int width, int height, Context c) {
		// paint background
		g.setColor(0xffffff);
		g.fillRect(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
		
		if (midlet.splashImage == null) {
			g.setColor(0x000000);
			g.drawString(Messages.waitMessage, 
					GameMidlet.getScreenWidth()/2,
					GameMidlet.getScreenHeight()/2, 
					Graphics.HCENTER|Graphics.BOTTOM);			
		} else {
			g.drawImage(midlet.splashImage, 
					GameMidlet.getScreenWidth()/2, 
					GameMidlet.getScreenHeight()/2, 
					Graphics.HCENTER|Graphics.VCENTER);						
		}
		
        // trial header
        if (MIDlet.getConfig().trialMode) {
        	TextFont f = midlet.screenLayout.fontForWidth(GameMidlet.getScreenWidth()/2, 0xffff0000, 1);
        	g.setColor(0xffffff);
        	// The band is the font height plus 4, with the text 2 px from the top, leaving 2 px
        	// above and below.
        	g.fillRect(0, 0, GameMidlet.getScreenWidth(), f.height+4);
        	f.drawString(g, Messages.trialText, GameMidlet.getScreenWidth()/2, 2, Graphics.HCENTER|Graphics.TOP);
        }
        
        Image logo;
        if (MIDlet.getConfig().showLogo) {
        	// The logo is loaded again on every paint and drawn a quarter of the way down only
        	// when loading returns an image.
        	logo = GameMidlet.loadImage("/"+MIDlet.getConfig().logoName);
        	if (logo!=null) {
           		g.drawImage(logo, GameMidlet.getScreenWidth()/2, GameMidlet.getScreenHeight()/4, Graphics.HCENTER|Graphics.VCENTER);        		
        	}
        }
	
		// paint loader
		int progress = (midlet.loadProgress)%101;
		// The bar starts a tenth of the width from the left, 95% of the way down, spans 80% of the
		// width and is 5 px tall.
		int x = GameMidlet.getScreenWidth()/10;
		int y = GameMidlet.getScreenHeight()*95/100;
		int w = GameMidlet.getScreenWidth()*8/10;
		g.setColor(0xb8d698);
		g.fillRect(x, y, w, 5);
		g.setColor(0x765068);
		// progress is loadProgress mod 101, so 0 to 100 for non-negative values; 50 on a 200 px
		// bar fills 100 px.
		g.fillRect(x, y, (w*progress)/100, 5);
	}	
}
