package textlayout;

import android.graphics.Bitmap;

public class Watermark {
  private boolean visible;
  private Bitmap bitmap;
  private Position position;
  /**
   * Width, height and offsetX have no setters in this class, so they stay 0. Of the offsets, only
   * offsetY can be changed.
   */
  private int width;
  private int height;
  private int offsetX;
  private int offsetY;

  /**
   * Starts hidden and centered, with a null bitmap until one is set.
   */
  public Watermark() {
    this.visible = false;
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

  public void setVisible(boolean visible) {
    this.visible = visible;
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

  public boolean isVisible() {
    return visible;
  }
}
