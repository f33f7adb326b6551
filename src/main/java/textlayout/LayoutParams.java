package textlayout;

/**
 * Plain holder for margins, vertical gravity and weight. Margins and weight stay 0 until set, and
 * verticalGravity stays null.
 */
public class LayoutParams {
  private int marginLeft;
  private int marginTop;
  private int marginRight;
  private int marginBottom;

  public int getMarginLeft() {
    return marginLeft;
  }

  public void setMarginLeft(int marginLeft) {
    this.marginLeft = marginLeft;
  }

  public int getMarginTop() {
    return marginTop;
  }

  public void setMarginTop(int marginTop) {
    this.marginTop = marginTop;
  }

  public int getMarginRight() {
    return marginRight;
  }

  public void setMarginRight(int marginRight) {
    this.marginRight = marginRight;
  }

  public int getMarginBottom() {
    return marginBottom;
  }

  public void setMarginBottom(int marginBottom) {
    this.marginBottom = marginBottom;
  }

  public void setMarginEnd(int marginEnd) {
    this.marginEnd = marginEnd;
  }

  public int getMarginEnd() {
    return marginEnd;
  }

  private int marginEnd;

  public Gravity getVerticalGravity() {
    return verticalGravity;
  }

  public void setVerticalGravity(Gravity verticalGravity) {
    this.verticalGravity = verticalGravity;
  }

  private Gravity verticalGravity;

  private float weight;

  public float getWeight() {
    return weight;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  /**
   * Only top and bottom alignment are defined.
   */
  public enum Gravity {
    TOP,
    BOTTOM
  }

}
