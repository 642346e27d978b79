package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * A transcoder that returns the given resource without any conversion.
 *
 * @param <Z> The type of the data that will be transcoded.
 */
public final class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * One stateless instance is shared, and the registry casts it to any matching type pair.
   */
  public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    // The same object comes back, not a copy.
    return toTranscode;
  }
}
