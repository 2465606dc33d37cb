package app.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * Passes a stream through and writes the replacement wherever the search bytes occur. Matches do
 * not overlap; after a match the search starts again behind it.
 */
public final class AmpersandFilterStream extends InputStream {
    private final InputStream in;
    private final byte[] search;
    private final byte[] replacement;
    /** Bytes read ahead but not handed out yet. */
    private final byte[] pending;
    private int pendingStart = 0;
    private int pendingEnd = 0;
    /** Position in replacement while a replacement is handed out, -1 otherwise. */
    private int replacementPos = -1;

    public AmpersandFilterStream(InputStream in, byte[] search, byte[] replacement) {
        this.in = in;
        this.search = search;
        this.replacement = replacement;
        this.pending = new byte[Math.max(search.length, 1)];
    }

    @Override
    public int read() throws IOException {
        if (this.replacementPos >= 0) {
            if (this.replacementPos < this.replacement.length) {
                return this.replacement[this.replacementPos++] & 0xff;
            }
            this.replacementPos = -1;
        }
        if (this.search.length == 0) {
            return this.in.read();
        }
        // Fill the look-ahead up to the length of the search bytes, unless the stream ends first.
        while (this.pendingEnd - this.pendingStart < this.search.length) {
            if (this.pendingStart > 0) {
                System.arraycopy(this.pending, this.pendingStart, this.pending, 0, this.pendingEnd - this.pendingStart);
                this.pendingEnd -= this.pendingStart;
                this.pendingStart = 0;
            }
            int b = this.in.read();
            if (b == -1) {
                break;
            }
            this.pending[this.pendingEnd++] = (byte) b;
        }
        if (this.pendingEnd == this.pendingStart) {
            return -1;
        }
        if (this.pendingEnd - this.pendingStart == this.search.length && startsWithSearch()) {
            this.pendingStart = this.pendingEnd = 0;
            this.replacementPos = 0;
            return read();
        }
        return this.pending[this.pendingStart++] & 0xff;
    }

    @Override
    public void close() throws IOException {
        this.in.close();
    }

    private boolean startsWithSearch() {
        for (int i = 0; i < this.search.length; i++) {
            if (this.pending[this.pendingStart + i] != this.search[i]) {
                return false;
            }
        }
        return true;
    }
}
