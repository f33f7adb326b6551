package textlayout;

public class TextAccumulator {
  private StringBuilder text;
  private float totalWidth;
  private float height;

  public TextAccumulator() {
    text = new StringBuilder();
    totalWidth = 0;
    height = 0;
  }

  public void addWidth(float width) {
    totalWidth += width;
  }

  public void appendText(String s) {
    text.append(s);
  }

  public String getText() {
    return text.toString();
  }

  public float getHeight() {
    return height;
  }

  public float getWidth() {
    return totalWidth;
  }

  /**
   * Keeps the largest height seen. It does not change the width, which only addWidth adds to.
   */
  public void setHeight(float height) {
    this.height = Math.max(this.height, height);
  }
}
