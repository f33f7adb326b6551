/*
 * Static text helpers that each forward their arguments unchanged to NumberParsing, StringOps,
 * AppendOps or CharSequenceOps and return that result, adding no logic of their own. The $default
 * variants take extra mask and marker arguments, which this class passes through without reading
 * them.
 */
package text;

import java.io.IOException;
import java.util.List;

import functional.Transform;

public final class TextKt extends TextBase {

  /**
   * Returns a boxed Integer, so callers can receive null from NumberParsing.
   */
  public static Integer toIntOrNull(String str) {
    return NumberParsing.toIntOrNull(str);
  }

  /**
   * The Long counterpart, likewise boxed so null can be returned.
   */
  public static Long toLongOrNull(String str) {
    return NumberParsing.toLongOrNull(str);
  }

  /**
   * ignoreCase is passed on exactly as given.
   */
  public static boolean startsWith(String str, String other, boolean ignoreCase) {
    return StringOps.startsWith(str, other, ignoreCase);
  }

  /**
   * Same check as startsWith but through the variant taking mask and marker.
   */
  public static boolean startsWith$default(String str, String other, boolean ignoreCase, int mask, Object marker) {
    return StringOps.startsWith$default(str, other, ignoreCase, mask, marker);
  }

  public static boolean endsWith$default(String str, String other, boolean ignoreCase, int mask, Object marker) {
    return StringOps.endsWith$default(str, other, ignoreCase, mask, marker);
  }

  public static boolean equals$default(String str, String other, boolean ignoreCase, int mask, Object marker) {
    return StringOps.equals$default(str, other, ignoreCase, mask, marker);
  }

  public static String replace$default(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
    return StringOps.replace$default(str, oldValue, newValue, ignoreCase, mask, marker);
  }

  /**
   * Any IOException from the Appendable reaches the caller, as the throws clause declares.
   */
  public static <T> void appendElement(Appendable appendable, T element, Transform<? super T, ? extends CharSequence> transform)
      throws IOException {
    AppendOps.appendElement(appendable, element, transform);
  }

  /**
   * Returns a raw List, so callers must cast its elements themselves.
   */
  public static List splitByStrings$default(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
    return CharSequenceOps.splitByStrings$default(sequence, delimiters, ignoreCase, limit, mask, marker);
  }

  public static boolean containsSequence$default(CharSequence sequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceOps.containsSequence$default(sequence, other, ignoreCase, mask, marker);
  }

  /**
   * Overloaded for a char or a String to find. Each overload forwards startIndex and ignoreCase
   * unchanged.
   */
  public static int indexOf$default(CharSequence sequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceOps.indexOf$default(sequence, ch, startIndex, ignoreCase, mask, marker);
  }

  public static int indexOf$default(CharSequence sequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceOps.indexOf$default(sequence, str, startIndex, ignoreCase, mask, marker);
  }

  /**
   * lastIndexOf has the same char and String overloads as indexOf.
   */
  public static int lastIndexOf$default(CharSequence sequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceOps.lastIndexOf$default(sequence, ch, startIndex, ignoreCase, mask, marker);
  }

  public static int lastIndexOf$default(CharSequence sequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceOps.lastIndexOf$default(sequence, str, startIndex, ignoreCase, mask, marker);
  }

  /**
   * missingValue is forwarded along with the delimiter. substringAfter and substringBefore come in
   * char and String forms, while substringAfterLast has only a char form.
   */
  public static String substringAfter$default(String str, char delimiter, String missingValue, int mask, Object marker) {
    return CharSequenceOps.substringAfter$default(str, delimiter, missingValue, mask, marker);
  }

  public static String substringAfter$default(String str, String delimiter, String missingValue, int mask, Object marker) {
    return CharSequenceOps.substringAfter$default(str, delimiter, missingValue, mask, marker);
  }

  public static String substringAfterLast$default(String str, char delimiter, String missingValue, int mask, Object marker) {
    return CharSequenceOps.substringAfterLast$default(str, delimiter, missingValue, mask, marker);
  }

  public static String substringBefore$default(String str, char delimiter, String missingValue, int mask, Object marker) {
    return CharSequenceOps.substringBefore$default(str, delimiter, missingValue, mask, marker);
  }

  public static String substringBefore$default(String str, String delimiter, String missingValue, int mask, Object marker) {
    return CharSequenceOps.substringBefore$default(str, delimiter, missingValue, mask, marker);
  }

  /**
   * Accepts any CharSequence and returns a CharSequence, not a String.
   */
  public static CharSequence trim(CharSequence sequence) {
    return CharSequenceOps.trim(sequence);
  }
}
