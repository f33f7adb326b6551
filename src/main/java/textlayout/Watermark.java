/*
 * Holds a watermark's bitmap, a placement among three positions, an edge-alignment flag, a size
 * and offsets. The shown setters change only the bitmap, position, alignment and offsetY; width,
 * height and offsetX are only read back through getters.
 */
package textlayout;

import android.graphics.Bitmap;

public class Watermark {
  /**
   * Read through isAlignEdge; it stays false until setAlignEdge(true) is called.
   */
  private boolean alignEdge;
  private Bitmap bitmap;
  private Position position;
  private int width;
  private int height;
  private int offsetX;
  private int offsetY;

  /**
   * Starts centered on the highlight, not aligned to its edge, with a null bitmap until one is set.
   */
  public Watermark() {
    this.alignEdge = false;
    this.position = Position.CENTER;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Position getPosition() {
    return position;
  }

  public void setPosition(Position position) {
    this.position = position;
  }

  public void setAlignEdge(boolean alignEdge) {
    this.alignEdge = alignEdge;
  }

  public enum Position {
    CENTER,
    RIGHT_BOTTOM,
    LEFT_BOTTOM
  }

  public int getHeight() {
    return height;
  }

  public void setOffsetY(int offsetY) {
    this.offsetY = offsetY;
  }

  public int getOffsetX() {
    return offsetX;
  }

  public int getOffsetY() {
    return offsetY;
  }

  public int getWidth() {
    return width;
  }

  public boolean isAlignEdge() {
    return alignEdge;
  }
}
