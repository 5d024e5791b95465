/*
 * Encodes and decodes push packets with ByteBuffer. encodeHeader and decodeHeader handle a 12-byte
 * header, and each Packet subclass reports a fixed type code from 1 to 8 and handles only its
 * body. StringPacket, RawPacket and UserIdPacket encode but return false from decode. BytesPacket,
 * IntPacket and LongPairPacket decode but return null from encode. The two empty packets write
 * zero bytes and accept any input without reading.
 */
package com.altetix.sdk.push.api.packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketCodec {

	public static abstract class Packet {
		abstract public int getType();
		
		abstract public byte[] encode();
		
		/**
		 * Implementations read the body from the buffer's current position; false means the body
		 * was rejected.
		 */
		abstract public boolean decode(ByteBuffer packetbuff,int packetLength);
		
		/**
		 * No method in this class reads or writes it.
		 */
		public int flag;
	}
	
	public static class EmptyPacket extends Packet{

		@Override
		public int getType() {
			return 2;
		}

		@Override
		public byte[] encode() {
			return new byte[0];
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			return true;
		}
	}

	public static class EmptyReplyPacket extends Packet{

		@Override
		public int getType() {
			return 1;
		}

		@Override
		public byte[] encode() {
			return new byte[0];
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			return true;
		}
	}


	public static class StringPacket extends Packet{
		public long id;
		public String text;
		@Override
		public int getType() {
			return 3;
		}

		@Override
		public byte[] encode() {
			try{
				// getBytes uses the platform default charset, and a null text throws here so the
				// catch returns null. For id 1 and text "ab" the result is 10 bytes: 8 for the id
				// and 2 for the text.
				byte[] textBytes = text.getBytes();
				
				ByteBuffer byteBuffer = ByteBuffer.allocate(8 + (textBytes==null ? 0:textBytes.length));
				byteBuffer.order(ByteOrder.BIG_ENDIAN);
				
				byteBuffer.putLong(id);
				byteBuffer.put(textBytes);
				
				return byteBuffer.array();
			}catch(Exception excp){
				excp.printStackTrace();
				return null;
			}
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			return false;
		}
	}

	
	public static class BytesPacket extends Packet{
		public byte[] data;
		
		@Override
		public int getType() {
			return 4;
		}

		@Override
		public byte[] encode() {
			return null;
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			// Negative lengths and lengths past the remaining bytes are rejected before
			// allocating; a length of 0 gives an empty array and true.
			if(packetLength < 0 || packetLength > packetbuff.remaining()){
				return false;
			}
			try{
				data = new byte[packetLength];
				packetbuff.get(data);
				return true;
			}catch(Exception excp){
				excp.printStackTrace();
				return false;
			}
		}
	}
	
	public static class RawPacket extends Packet{
		public byte[] data;
		
		@Override
		public int getType() {
			return 5;
		}

		@Override
		public byte[] encode() {
			// Returns the data array itself, so later changes to data show in the encoded bytes.
			return data;
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			return false;
		}
	}
	
	public static class IntPacket extends Packet{
		public int value;
		
		@Override
		public int getType() {
			return 6;
		}

		@Override
		public byte[] encode() {
			return null;
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			// Only a 4-byte body is accepted, and the int is read in the buffer's current byte
			// order.
			if(packetLength != 4){
				return false;
			}
			
			try{
				value = packetbuff.getInt();
				return true;
			}catch(Exception excp){
				excp.printStackTrace();
				return false;
			}
		}
	}
	
	public static class LongPairPacket extends Packet{
		public long first;
		public long second;
		public byte[] payload;
		
		@Override
		public int getType() {
			return 7;
		}

		@Override
		public byte[] encode() {
			return null;
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			try{
				first = packetbuff.getLong();
				second = packetbuff.getLong();
				// Both longs are read before the length check, so a packetLength under 16 returns
				// false with the buffer already 16 bytes further on. A packetLength of 20 gives a
				// 4-byte payload.
				int payloadLength = packetLength - 16;
				if(payloadLength < 0 || payloadLength > packetbuff.remaining()){
					return false;
				}
				payload = new byte[payloadLength];
				packetbuff.get(payload);
				return true;
			}catch(Exception excp){
				excp.printStackTrace();
				return false;
			}
		}
	}
	
	public static class UserIdPacket extends Packet{
		public int userId;
		@Override
		public int getType() {
			return 8;
		}

		@Override
		public byte[] encode() {
			// A new ByteBuffer is big-endian, so userId is written most significant byte first.
			ByteBuffer byteBuffer = ByteBuffer.allocate(4);
			byteBuffer.putInt(userId);
			return byteBuffer.array();
		}

		@Override
		public boolean decode(ByteBuffer packetbuff, int packetLength) {
			return false;
		}
	}

	
	public static class PacketHeader {
		public int id;
		public int length;
		public byte flags;
	}
	
	/**
	 * Consumes exactly 12 bytes, including the 3 reserved ones, and returns null when fewer
	 * remain.
	 */
	public static PacketHeader decodeHeader(ByteBuffer byteBuffer) {
		try{
			PacketHeader header = new PacketHeader();
			header.id = byteBuffer.getInt();
			header.length = byteBuffer.getInt();
			header.flags = byteBuffer.get();
			
			byte[] reserved = new byte[3];
			byteBuffer.get(reserved);
			
			return header;
		}catch(Exception excp){
			excp.printStackTrace();
			return null;
		}
	}
	
	public static byte[] encodeHeader(PacketHeader header){
		// The 12 bytes are 4 for id, 4 for length, 1 for flags and 3 reserved bytes left at zero.
		ByteBuffer byteBuffer = ByteBuffer.allocate(12);
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		
		byteBuffer.putInt(header.id);
		byteBuffer.putInt(header.length);
		byteBuffer.put(header.flags);
		
		byte[] reserved = new byte[3];
		byteBuffer.put(reserved);
		
		return byteBuffer.array();
	}
	
}
