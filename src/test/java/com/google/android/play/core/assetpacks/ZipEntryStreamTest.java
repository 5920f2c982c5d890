/*
 * Checks that ZipEntryStream, reading a header from a stream that yields 15 bytes in two reads and
 * then ends, keeps every byte in headerBytes instead of dropping the partial read.
 */
package com.google.android.play.core.assetpacks;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipEntryStreamTest {

  @Test
  public void truncatedHeaderKeepsEveryByteRead() throws Exception {
    // The 30-byte header arrives as 10 bytes, then 5, then the stream ends.
    byte[] first = {'P', 'K', 3, 4, 1, 2, 3, 4, 5, 6};
    byte[] second = {7, 8, 9, 10, 11};
    ZipEntryStream stream = new ZipEntryStream(new SequenceInputStream(new ByteArrayInputStream(first), new ByteArrayInputStream(second)));

    byte[] expected = {'P', 'K', 3, 4, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    assertArrayEquals(expected, stream.nextEntry().headerBytes());
  }
}
