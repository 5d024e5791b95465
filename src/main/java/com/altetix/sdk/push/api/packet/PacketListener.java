/*
 * Callback contract for receiving a LongPairPacket or a plain byte array.
 */
package com.altetix.sdk.push.api.packet;

public interface PacketListener {
	public void onPacket(PacketCodec.LongPairPacket packet);
	public void onBytes(byte[] data);
}
