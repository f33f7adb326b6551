/*
 * Accepts every File model and returns it wrapped in a new FileFetcher, ignoring the requested
 * width, height and options.
 */
package filemodel;

import androidx.annotation.NonNull;

import app.image.option.ResourceDecoder;

import java.io.File;

import app.image.option.Options;

import resource.DecodedResource;

public class FileLoaderFactory implements ResourceDecoder<File, File> {

  @Override
  public boolean handles(@NonNull File model, @NonNull Options options) {
    return true;
  }

  @Override
  public DecodedResource<File> decode(@NonNull File model, int width, int height,
      @NonNull Options options) {
    return new FileFetcher(model);
  }
}
