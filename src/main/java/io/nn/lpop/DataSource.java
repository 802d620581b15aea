/*
 * Declares a contract for media data addressed by URI: positioned reads, total size, MIME type
 * lookup, opening a stream, copying and closing.
 */
package io.nn.lpop;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
  int readAt(final Uri uri, final long position) throws IOException;

  long getSize();

  void close();

  String getMimeType(final Uri uri) throws IOException;

  DataSource copy();

  InputStream openStream() throws IOException;
}
