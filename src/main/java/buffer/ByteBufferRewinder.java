package buffer;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import w.e_2;

/**
 * Rewinds input {@link java.nio.ByteBuffer}s to position 0 to enable them to be re-read.
 *
 */
public class ByteBufferRewinder implements e_2<ByteBuffer> {
  private final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void b() {
    // Do nothing.
  }

  /**
   * Returns the same buffer at position 0 with its limit unchanged. The cast to Buffer binds the
   * call to Buffer.position, which exists on all runtimes.
   */
  @NonNull
  @Override
  public ByteBuffer a() {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  public static class Factory implements e_2.a_2<ByteBuffer> {
    @NonNull
    @Override
    public e_2<ByteBuffer> b(ByteBuffer data) {
      return new ByteBufferRewinder(data);
    }

    @NonNull
    @Override
    public Class<ByteBuffer> a() {
      return ByteBuffer.class;
    }
  }
}
