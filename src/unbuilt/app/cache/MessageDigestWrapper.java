/*
 * Pairs a MessageDigest with its own DigestBuffer, created with the wrapper. getBuffer always
 * returns that same buffer, so every caller of one wrapper shares it.
 */
package app.cache;

import digest.BufferHolder;
import digest.DigestBuffer;

import java.security.MessageDigest;

public final class MessageDigestWrapper implements BufferHolder {
    public final DigestBuffer digestBuffer = new DigestBuffer();
    public final MessageDigest digest;

    public MessageDigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final DigestBuffer getBuffer() {
        return digestBuffer;
    }

}
