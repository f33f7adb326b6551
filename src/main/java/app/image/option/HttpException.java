/*
 * An IOException for failed HTTP requests. Each constructor chains down to the four-argument one,
 * which hands only the message and cause to IOException.
 */
package app.image.option;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * An {@link IOException} specific to Http requests.
 */
public final class HttpException extends IOException {

  public HttpException(int statusCode) {
    // Builds the message from the code. For example, 404 gives "Http request failed with status
    // code: 404".
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  public HttpException(String message) {
    this(message, -1 /*statusCode*/);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null /*cause*/);
  }

  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    super(message, cause);
  }
}
