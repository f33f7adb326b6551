package textlayout;

/**
 * Plain holder for the look of a guide bubble: text size and colour, paddings, background colour,
 * the side its arrow points to and the arrow's margin from the highlight. Numbers stay 0 until
 * set, and direction stays null.
 */
public class BubbleStyleParam {
  private int textSize;
  private int textColor;
  private int paddingVertical;
  private int paddingHorizontal;

  public int getTextSize() {
    return textSize;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public int getPaddingVertical() {
    return paddingVertical;
  }

  public void setPaddingVertical(int paddingVertical) {
    this.paddingVertical = paddingVertical;
  }

  public int getPaddingHorizontal() {
    return paddingHorizontal;
  }

  public void setPaddingHorizontal(int paddingHorizontal) {
    this.paddingHorizontal = paddingHorizontal;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  private int backgroundColor;

  public Direction getDirection() {
    return direction;
  }

  public void setDirection(Direction direction) {
    this.direction = direction;
  }

  private Direction direction;

  private float arrowMargin;

  public float getArrowMargin() {
    return arrowMargin;
  }

  public void setArrowMargin(float arrowMargin) {
    this.arrowMargin = arrowMargin;
  }

  /**
   * Only top and bottom alignment are defined.
   */
  public enum Direction {
    TOP,
    BOTTOM
  }

}
