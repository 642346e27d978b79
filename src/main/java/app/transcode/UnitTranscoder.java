package app.transcode;

import f4.i_2;

import h4.v_2;

import app.transcode.e_2;

/**
 * A transcoder that returns the given resource without any conversion.
 *
 * @param <Z> The type of the data that will be transcoded.
 */
public final class UnitTranscoder<Z> implements e_2<Z, Z> {
  /**
   * One stateless instance is shared, and the registry casts it to any matching type pair.
   */
  public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @Override
  public v_2<Z> a(v_2<Z> toTranscode, i_2 options) {
    // The same object comes back, not a copy.
    return toTranscode;
  }
}
