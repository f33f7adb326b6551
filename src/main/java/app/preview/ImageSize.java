/*
 * Immutable width-height pair used to compare and rescale frame sizes. Sizes order by pixel area,
 * and the two fit methods keep this size's aspect ratio while matching one side of a target.
 */
package app.preview;

import androidx.annotation.NonNull;

public class ImageSize implements Comparable<ImageSize> {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Compares areas only, so 2x8 and 4x4 compare as 0 although equals is false; products above
     * Integer.MAX_VALUE overflow.
     */
    public int compareTo(@NonNull ImageSize imageSize) {
        int area = this.height * this.width;
        int otherArea = imageSize.height * imageSize.width;
        if (otherArea >= area) {
            return otherArea > area ? -1 : 0;
        }
        return 1;
    }

    public ImageSize transpose() {
        return new ImageSize(this.height, this.width);
    }

    /**
     * Result covers the target: 4x3 into 100x100 tests 400 <= 300, fails, and returns 133x100.
     * Integer division truncates, and a zero width or height divides by zero.
     */
    public ImageSize fitInside(ImageSize imageSize) {
        if (this.width * imageSize.height <= imageSize.width * this.height) {
            return new ImageSize(imageSize.width, (this.height * imageSize.width) / this.width);
        }
        return new ImageSize((this.width * imageSize.height) / this.height, imageSize.height);
    }

    /**
     * Result fits within the target: 4x3 into 100x100 tests 400 >= 300 and returns 100x75.
     */
    public ImageSize fitOutside(ImageSize imageSize) {
        if (this.width * imageSize.height >= imageSize.width * this.height) {
            return new ImageSize(imageSize.width, (this.height * imageSize.width) / this.width);
        }
        return new ImageSize((this.width * imageSize.height) / this.height, imageSize.height);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ImageSize.class != obj.getClass()) {
            return false;
        }
        ImageSize imageSize = (ImageSize) obj;
        if (this.width == imageSize.width && this.height == imageSize.height) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return (this.width * 31) + this.height;
    }

    public String toString() {
        return this.width + "x" + this.height;
    }
}
