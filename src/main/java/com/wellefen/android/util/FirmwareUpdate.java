/*
 * Prepares a firmware file and streams it to a device through a PacketSender. The file is first
 * fixed in one of two ways: getFirmwareFromServer downloads it to a local File, or
 * firmwareLocalFileCheck points at an existing path. Either way this sets fileSize and
 * fileStoredAtLocation. firmwareUpgradeCheck or firmwareLocalFileCheck then fills fileName,
 * checkSum and firmwareKey and sends a push data packet announcing the file. Each later data
 * request goes to respondToDataRequest, which keeps one FileInputStream open across calls and
 * pushes chunks through sendDataChunk, reporting percent progress to an optional Handler.
 * fileReady is static, so all instances share it.
 */
package com.wellefen.android.util;

import android.os.Handler;
import android.os.Message;

import com.wellefen.cir.WellefenPacket;
import com.wellefen.cir.WellefenPacketFactory;
import com.wellefen.cir.PacketSender;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * The Class FirmwareUpdate.
 */
public class FirmwareUpdate {
	
	/** The Constant TAG. */
	private static final String TAG = "Wellefen Firmware Update";
	
	/** Flag to handle file ready state. */
	static boolean fileReady = false;
	
	/** The checksum of the file. */
	char[] checkSum;

	/** The file size. */
	public int fileSize;
	
	/** The Input stream for the firmware bytes. */
	FileInputStream firmwareStream = null;
	
	/** The file stored at location. */
	File fileStoredAtLocation = null;
	
	/** The offset. */
	int offset = 0;

	/** The file name. */
	String fileName = null;
	
	/** The firmware key. */
	String firmwareKey = null;
	
	/**
	 * Checks if is file ready.
	 *
	 * @return true, if is file ready
	 */
	public static boolean isFileReady() {
		return fileReady;
	}

	/**
	 * Sets the file ready state.
	 *
	 * @param fileReady the new file ready state
	 */
	public static void setFileReady(boolean fileReady) {
		FirmwareUpdate.fileReady = fileReady;
	}

	/**
	 * Check server for firmware info.
	 *
	 * @param urlString the url string
	 * @return true, if successful
	 */
	private boolean checkServerForFirmwareInfo(String urlString) {

		//Get the file name
		fileName = WellefenConnectUtl.trimOffFileNameFromURL(urlString);

		//Here we should be checking the server for the checksum and firmware key
		//	but for this example it will be set locally
		checkSum = "ADF8".toCharArray();
		// checkSum and firmwareKey are fixed values, not read from urlString; only fileName
		// depends on the argument.
		firmwareKey = "Skeletor";

		// Always returns true, so firmwareUpgradeCheck always goes on to send the push data
		// packet.
		return true;
	}

	/**
	 * Send initial push data packet.
	 *
	 * @param packetSender the packet sender
	 *
	 * @return True if packet sent successfully
	 */
	private boolean sendInitialPushDataPacket(PacketSender packetSender) {

		// fileName, checkSum and firmwareKey must already be set, or toCharArray throws
		// NullPointerException. The packet carries whatever fileSize currently holds, which only
		// getFirmwareFromServer or firmwareLocalFileCheck set.
		boolean success = false;

		//Get push data packet
		char[] packet = WellefenPacketFactory.pushData(fileName.toCharArray(), checkSum, firmwareKey.toCharArray(), fileSize, WellefenPacketFactory.BLANK_FLAGS);

		//Send push data packet
		success = packetSender.send(packet);

		//return 
		return success;
	}

	/**
	 * Checks the firmware info and announces the file with a push data packet.
	 *
	 * @param urlString the url string
	 * @param packetSender the packet sender
	 * @return true, if the push data packet was sent
	 */
	public boolean firmwareUpgradeCheck(String urlString, PacketSender packetSender)
	{
		// fileSize and fileStoredAtLocation are not set here; on a fresh instance the announced
		// size stays 0 unless getFirmwareFromServer ran first.
		boolean success = false;

		//Step 1: Get the firmware info
		if(checkServerForFirmwareInfo(urlString))
		{
			//Step 2: Do a push data packet here with the necessary info from the firmware
			//	Push data is our way of notifying to the system we want to send a file
			success = sendInitialPushDataPacket(packetSender);
		}
		else
		{
			WellefenLog.d(TAG, "Firmware Check on Server Failed");
		}			

		return success;
	}

	/**
	 * Firmware local file check.
	 *
	 * @param fileLoc the file loc
	 * @param packetSender the packet sender
	 * @return true, if successful
	 */
	public boolean firmwareLocalFileCheck(String fileLoc, PacketSender packetSender)
	{
		//Get the file name
		fileName = WellefenConnectUtl.trimOffFileNameFromURL(fileLoc);

		//Set the file size
		fileSize = (int) new File(fileLoc).length();

		//Set the file 
		fileStoredAtLocation = new File(fileLoc);

		//Here we should be checking the server for the checksum and firmware key
		//	but for this example it will be set locally
		checkSum = "ADF8".toCharArray();
		firmwareKey = "Skeletor";

		// fileSize comes from File.length(), which is 0 for a missing file, and the int cast wraps
		// for files over Integer.MAX_VALUE bytes; the packet is sent even if the file does not
		// exist.
		return sendInitialPushDataPacket(packetSender);
	}

	/**
	 * Download firmware from server.
	 *
	 * @param urlString the url string
	 * @param res the res
	 * @return true if the file was downloaded successfully
	 */
	public boolean getFirmwareFromServer(String urlString, File res){
		boolean success = false;
		try{
			URL url = new URL(urlString);
            // Opens a connection only to learn the length, which is -1 when the server gives none;
            // openStream below opens a second connection for the body.
            int contentLength = url.openConnection().getContentLength();
			
			DataInputStream stream = new DataInputStream(url.openStream());
	
			fileSize = contentLength;
			WellefenLog.d(TAG, "File Size: " + fileSize);

			byte[] buffer;
			// With a known length, readFully reads exactly that many bytes and throws
			// EOFException, an IOException caught below, if the body ends early. With -1, bytes
			// are read one at a time until end of stream and fileSize is corrected from the real
			// count: 2048 bytes received gives fileSize 2048.
			if(contentLength >= 0)
			{
				buffer = new byte[contentLength];
				stream.readFully(buffer);
			}
			else
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int read;
				while((read = stream.read()) != -1)
				{
					bytes.write(read);
				}
				buffer = bytes.toByteArray();
				fileSize = buffer.length;
			}

			stream.close();
	
			// The whole body is held in memory and then written over res. fileStoredAtLocation
			// changes only after the write completes, so a failed download leaves the earlier
			// location in place.
			DataOutputStream fos = new DataOutputStream(new FileOutputStream(res));
			fos.write(buffer);
			fos.flush();
			fos.close();
			//set the file location now that the common download code has been ran
			fileStoredAtLocation = res;
			
			success = true;
		}catch(FileNotFoundException e) {
			WellefenLog.e(TAG, urlString + " - File Not Found");
		}catch(IOException e) {
			WellefenLog.e(TAG, e.getMessage());
		}

		return success;
	}

	/**
	 * This Method will automatically take care of all of the responses to the data request
	 * The packetSender must have the responsibility of taking care of fragmentation of packets,
	 * 	i.e MTU size issues
	 * 
	 * @param offset Position in the file (not used, chunks are sent with the count of bytes already sent)
	 * @param totalBytes bytes to send (if 0 this will be the remaining file size)
	 * @param packetSender the sender for the packets
	 * @param progressHandler the handler to handle the progress 
	 */
	public void respondToDataRequest(int offset, int totalBytes, PacketSender packetSender, Handler progressHandler)
	{
		WellefenLog.d(TAG, "Responding to data request");
		// The stream survives between calls, so each request continues from where the last one
		// stopped; the offset argument is never read.
		if(firmwareStream == null)
		{
			try {
				WellefenLog.d(TAG, "Creating file stream");
				firmwareStream = new FileInputStream(fileStoredAtLocation);
			} catch (FileNotFoundException e) {
				WellefenLog.e(TAG, e.getMessage());
			}			
		}

		if(firmwareStream != null)
		{
			try {
				WellefenLog.d(TAG, "Attempt to send firmware chunk");
				int totalChunkSent = 0;
				int fileDataSize;
				
				// A totalBytes of 0 means the rest of the file from the current stream position,
				// not the whole file.
				if(totalBytes == 0)
				{
					fileDataSize = firmwareStream.available();
				}
				else
				{
					fileDataSize = totalBytes;
				}

				// Ends when the requested count is reached or the file runs out. sendDataChunk
				// decides how many bytes each chunk takes, so the last chunk can carry
				// totalChunkSent past fileDataSize.
				while(fileDataSize > totalChunkSent && firmwareStream.available() > 0)
				{
					if(progressHandler != null)
					{
						// The loop body runs only when fileDataSize > 0, so there is no division
						// by zero. For example, 512 of 2048 sent gives 25. The value 100 is held
						// back for the single message after the loop.
						int progress = (int) (100.0 * ((float)totalChunkSent / fileDataSize));

						if(progress < 100)
						{
							Message msg = new Message();
							msg.arg1 = progress;
							progressHandler.sendMessage(msg);
						}
					}				

					// Bytes taken by pushData are measured as the drop in available(): 2048 before
					// and 1536 after adds 512.
					int sendingChuck = firmwareStream.available();
					//send a chuck of data to the output stream
					sendDataChunk(totalChunkSent, packetSender);
					//Count how many bytes the chunk took from the stream
					totalChunkSent = totalChunkSent + (sendingChuck - firmwareStream.available());

					WellefenLog.e(TAG, "Firmware Chunk Sent -  " + totalChunkSent + "");
				}

				WellefenLog.e(TAG, "Final Firmware Chunk Sent -  " + totalChunkSent + "");

				if(progressHandler != null)
				{
					Message msg = new Message();
					msg.arg1 = 100;
					progressHandler.sendMessage(msg);
				}

				// The stream is closed and cleared only once exhausted, so the next request after
				// the end reopens the file from its start.
				if(firmwareStream.available() == 0)
				{
					firmwareStream.close();
					firmwareStream = null;
				}
			} catch (FileNotFoundException e) {
				WellefenLog.e(TAG, e.getMessage());
			} catch (IOException e) {
				WellefenLog.e(TAG, e.getMessage());
			}
		}		
	}

	/**
	 * Send data chunk.
	 *
	 * @param offset the offset
	 * @param packetSender the packet sender
	 */
	public void sendDataChunk(int offset, PacketSender packetSender)
	{

		try {
			// Does nothing when there is no open stream or no bytes left. pushData gets the stream
			// itself and chooses how many bytes to consume, and the result of send is not checked.
			if(firmwareStream != null && firmwareStream.available() > 0)
			{
				char[] p = WellefenPacketFactory.pushData(offset, firmwareStream, WellefenPacketFactory.BLANK_FLAGS);
				packetSender.send(p);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
