/*
 * Checked exception that carries only a message and passes it unchanged to Exception.
 */
package com.wellefen.cir;

@SuppressWarnings("serial")
public class PacketSizeException extends Exception {	
	
	public PacketSizeException(String message){
		super(message);
	}

}
