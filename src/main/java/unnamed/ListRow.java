package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row with a caption and an input field, side by side or with the caption above. The public
 * settings take effect only when refreshLayout copies them into the fields that painting reads.
 */
public class ListRow extends InputItem {

      /**
       * value copied into captionGap when the layout is refreshed.
       */
      public int defaultCaptionGap = 0;

      /**
       * vertical gap between the caption and the field when expanded.
       */
      public int captionGap = 0;

      /**
       * value copied into expanded when the layout is refreshed.
       */
      public boolean defaultExpanded = false;

      /**
       * true places the caption above the field instead of beside it.
       */
      public boolean expanded = defaultExpanded;

      /**
       * value copied into maxWidth when the layout is refreshed.
       */
      public int defaultMaxWidth = GameMidlet.getScreenWidth();

      /**
       * value copied into textOffset when the layout is refreshed.
       */
      public int defaultTextOffset = 0;

      /**
       * horizontal offset of the field, also taken off its width.
       */
      public int textOffset = defaultTextOffset;

      /**
       * value copied into innerTop when the layout is refreshed.
       */
      public int defaultInnerTop = 0;

      /**
       * vertical offset added above the row.
       */
      private int innerTop = defaultInnerTop;

      /**
       * used to set maximum element width.
       */
      public int maxWidth = defaultMaxWidth;

      /**
       * default for innerLeft.
       */
      public static int defaultInnerLeft = 5;

      /**
       * spaces to the left of elements.
       */
      private int innerLeft = defaultInnerLeft;

      /**
       * default graphic element renderer constructor.
       */

      public ListRow() {
          // Copies the settings once more after the field initializers have run. refreshLayout is
          // final, so no subclass code runs from this constructor.
          refreshLayout();
      }

      /**
       * {@inheritDoc}
       */
      
      public final void refreshLayout() {
          super.refreshLayout();
          // Set after super.refreshLayout so these defaults win over whatever the parent sets.
          spaceBottom = defaultSpaceBottom;
          spaceTop = defaultSpaceTop;
          captionGap = defaultCaptionGap;
          expanded = defaultExpanded;
          maxWidth = defaultMaxWidth;
          // defaultInnerLeft is static, so changing it alters every row at its next refresh.
          innerLeft = defaultInnerLeft;
          textOffset = defaultTextOffset;
          innerTop = defaultInnerTop;
      }

      /**
       * {@inheritDoc}
       */
     
      public final int getRowHeight() {
        int h = getTextFont().height;
        if (isExpanded()) {
            // With font height 12, spaces 2 and 2, innerTop 0 and captionGap 3, two lines give
            // 24 + 2 + 2 + 1 + 0 + 3 = 32. One line gives 12 + 2 + 2 + 1 + 0 = 17.
            h = h * 2 + spaceBottom + spaceTop + 1 + innerTop
                    + captionGap;
        } else {
            if (caption == null || caption.length() <= 0) {
                h += spaceBottom + spaceTop + 1 + innerTop;
            } else {
                h += spaceBottom + spaceTop + 1 + innerTop;
            }
        }
        return h;
    }

      /**
       * {@inheritDoc}
       */

      public final int getPreferredWidth() {
          int preferredWidth = 0;
          if (isExpanded()) {
              if (getTextWidth() > getTextFont().stringWidth(caption)) {
                  preferredWidth = getTextWidth();
              } else {
                  preferredWidth = getTextFont().stringWidth(caption);
              }
          } else {
              // A fixedCaptionWidth of -1 or less means the measured caption width is used
              // instead, and 5 is the gap between caption and field. A field of 100 and a caption
              // of 40 give 145.
              if (container.fixedCaptionWidth > -1) {
                  preferredWidth = getTextWidth() + container.fixedCaptionWidth + 5;
              } else {
                  preferredWidth = getTextWidth() + getTextFont().stringWidth(caption)
                          + 5;
              }
          }
          return preferredWidth;
      }

      /**
       * {@inheritDoc}
       */

      public final boolean isExpanded() {
          boolean expand = false;
          // Caption layout 1 keeps the row on one line even when expanded is set, and a row
          // without a caption is never expanded.
          if (hasCaption() && captionLayout != 1) {
              expand = expanded;
          }
          return expand;
      }

      /**
       * {@inheritDoc}
       */

      public final boolean hasCaption() {
          boolean has = false;
          // A null caption and an empty caption both count as none.
          if (caption != null && !caption.equals("")) {
              has = true;
          }
          return has;
      }

      /**
       * {@inheritDoc}
       */

      public final int getTextWidth() {
          // With content 240, left margin 20, right margin 20, spaces 2 and 2 and offset 0 this gives
          // 194. A caption beside the field with layout bit 4 and fixed width 60 leaves 194 - 5 -
          // 60 = 129, and a maxWidth of 100 then cuts it to 100.
          int textWidth = container.getContentWidth()
                  - (GameMidlet.getLeftMargin()
                          + GameMidlet.getRightMargin() + spaceRight
                          + spaceLeft + textOffset);

          if (captionLayout != 1 && hasCaption() && !isExpanded()) {
              textWidth -= 5;
          }
          if (!isExpanded() && hasCaption()
                  && (captionLayout & 4) == 4) {
              if (container.fixedCaptionWidth > -1) {
                  textWidth -= container.fixedCaptionWidth;
              } else {
                  textWidth -= getTextFont().stringWidth(caption);
              }
          }
          if (maxWidth < textWidth) {
              textWidth = maxWidth;
          }
          return textWidth;
      }

      /**
       * {@inheritDoc}
       */

      public final void paintLabel(Graphics g, int headerHeight,
              int bodyHeight, int footerHeight) {
          String text = getText(true);

          // Every offset added to controlY below is taken off again before returning, so the
          // method ends with controlY at this value.
          controlY = baseY + innerTop + bodyHeight - headerHeight;
          int controlX = GameMidlet.getLeftMargin();
          int stringHeight = getTextFont().height;

          if (isExpanded()) {
              controlY += stringHeight + captionGap;
          } else if ((captionLayout & 4) == 4
                  && hasCaption()) {
              controlX += captionWidth + 5;
          }
          controlX += textOffset;

          paintBackground(g, controlX, controlY + innerTop, getTextWidth(),
                  expanded ? getRowHeight() - getItemStyle().getBaseline() : getRowHeight());
          if (hasCaption()) {
              if (!isExpanded()) {
                  if ((captionLayout & 4) == 4) {
                      controlX -= captionWidth + 5;
                  }
              } else {
                  controlY -= stringHeight + captionGap;
              }
              if ((captionLayout & 4) == 4) {
                  int position;
                  if ((captionLayout & 4) == 4) {
                      position = GameMidlet.getLeftMargin() + textOffset;
                  } else {
                      position = controlX + getTextWidth();
                  }
                  getCaptionFont().drawString(g, caption, position, controlY, Graphics.TOP
                          | Graphics.LEFT);
              }
              if (isExpanded()) {
                  controlY += stringHeight + captionGap;
              } else if ((captionLayout & 4) == 4) {
                  controlX += captionWidth + 5;
              }

          }
          controlY += innerTop;
          int textExtent = getTextFont().stringWidth(text + suffix);
          // With text 150 wide, a field 129 wide and innerLeft 5, the line width is 119. When
          // focused, the text moves left by 150 + 10 - 129 = 31.
          int maxLineWidth = getTextWidth() - 2 * innerLeft;
          // scroll the text left while focused so its end stays visible
          int scrollShift = isFocused && textExtent > maxLineWidth ? textExtent + 2 * innerLeft
                  - getTextWidth() : 0;
          fieldX = controlX;
          textX = controlX + innerLeft - scrollShift + spaceRight;

          // With layout bit 1 the caption is drawn inside the field as a placeholder while the
          // text is empty.
          if ((captionLayout & 1) == 1
                  && text.length() == 0 && !super.isFullScreen) {
              getCaptionFont().drawString(g, caption, textX, controlY, Graphics.TOP
                      | Graphics.LEFT);
          }

          // The clip hides the text scrolled past the left edge of the field.
          Painter.pushClip(g, controlX, controlY + innerTop,
                  getTextWidth(), getRowHeight());
          // spaceBottom is added only while the parent paints and is removed straight after.
          controlY += spaceBottom;
          super.paintLabel(g, headerHeight, bodyHeight, footerHeight);
          controlY -= spaceBottom;
          Painter.popClip(g);
          if (isExpanded()) {
              controlY -= getTextFont().height + captionGap;
          }
          controlY -= innerTop;
      }

      /**
       * {@inheritDoc}
       */

      public final int getCaptionTextWidth() {
          int width = 0;
          // A null caption gives a width of 0.
          if (caption != null) {
              width = getCaptionFont().stringWidth(caption);
          }
          return width;
      }

      /**
       * {@inheritDoc}
       */

      public final void paintBackground(Graphics g, int x, int y, int width,
              int height) {
          int color = getItemStyle().getBackgroundColor(isFocused);
          // A color of 0 means nothing is drawn, so pure black can't be used for the fill or the
          // border.
          if (color != 0) {
              g.setColor(color);
              g.fillRect(x, y, width, height);
          }
          color = getItemStyle().getBorderColor(isFocused);
          if (color != 0) {
              g.setColor(color);
              g.drawRect(x, y, width, height);
          }
      }
}
