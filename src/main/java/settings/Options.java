/*
 * Holds one settings option made through its nested Builder: the setters fill in fields, and build
 * copies the tag, label, tags, value and extra into a new Options, whose getters only read them.
 */
package settings;

public class Options {
    private final String tag;
    private final String label;
    private final String[] tags;
    private final String value;
    private final String extra;

    /**
     * Only Builder.build calls this, so any field never set on the builder stays null.
     */
    private Options(Builder builder) {
        tag = builder.tag;
        label = builder.label;
        tags = builder.tags;
        String[] hints = builder.hints;
        value = builder.value;
        extra = builder.extra;
        String mValue = builder.note;
        String local = builder.suffix;
    }

    public String getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the same array that was passed to setTags, so later changes to that array show here
     * too.
     */
    public String[] getTags() {
        return tags;
    }

    public String getValue() {
        return value;
    }

    /**
     * Setters return the builder, so calls can be chained before build.
     */
    public static class Builder {
        private String tag;
        private String label;
        private String[] tags;
        private String[] hints;
        private String value;
        private String extra;
        private String note;
        private String suffix;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        /**
         * The builder can be reused; each call creates a new Options from its current fields.
         */
        public Options build() {
            return new Options(this);
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setHints(String[] hints) {
            this.hints = hints;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }
    }
}
