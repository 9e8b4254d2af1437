/*
 * Models a tag as class bits (mask 0xC0), a constructed flag (bit 0x20) and a command number. The
 * char-array constructor decodes the tag from chars, and getTagString encodes it back. A command
 * above 31 is written as a marker char with 0x1F in its low five bits, then base-128 groups, high
 * group first, with 0x80 set on every group but the last.
 */
package com.wellefen.cir;

public class PrimaryTag implements Comparable<PrimaryTag>{
		
	boolean constructed;
	int header;
	int command;
	
	public PrimaryTag(int header, boolean constructed, int command){
		
		this.constructed = constructed;
		this.header = header;
		this.command = command;
		
	}
	
	
	/**
	 * Takes the low seven bits of each char after the first, with the last char as the lowest
	 * group; e.g. {0x1F, 0x81, 0x05} gives 1·128 + 5 = 133.
	 */
	public PrimaryTag(char[] charTagData){
		
		header = (charTagData[0] & 0xC0);
		constructed = (charTagData[0] & 0x20) > 0;
		
		if(charTagData.length > 1){
			
			for(int i = charTagData.length - 1; i > 0; i--){
				
				command += (charTagData[i] & 0x7F) << (7 * (charTagData.length - 1 - i));
				
			}
			
		} else {
			
			command = (charTagData[0] & 0x1F);
			
		}
		
	}
	
	
	private String recursiveDivide(int n){
		
		if(n == 0){
			
			return "";
			
		}
		
		int  nextN = (n / 128);
		
		return recursiveDivideHelper(nextN) + (char) (n % 128); 
			
	}
	
	
	private String recursiveDivideHelper(int n){
		
		if(n < 128){
		
			return n == 0 ? "" : "" + (char) (n | 0x80);
			
		}
		
		return recursiveDivideHelper(n / 128) + (char) (n % 128 | 0x80);
		
	}

	
	@Override
	public int compareTo(PrimaryTag tagInQuestion) {
	
		if(tagInQuestion.getCommand() == command && tagInQuestion.getHeader() == header && tagInQuestion.constructed == constructed){
			
			return 0;
			
		}
		
		return -1;
	}
	
	
	public int getCommand() {
		
		return command;
	
	}
	
	
	public int getHeader() {
		
		return (header & 0xC0);
		
	}
	
	
	/**
	 * When constructed is set, this sets bit 0x20 in the stored header as a side effect; getHeader
	 * masks that bit away. Command 133 encodes as the marker char, then 0x81 from
	 * recursiveDivideHelper(1), then 5.
	 */
	public String getTagString(){
		
		
		if(constructed){
			
			header |= 0x20;
			
		} 
		
		if(command > 31){
			
			return "" + (char)((header & 0xE0) | 0x1F) + recursiveDivide(command);
		
		} else {
			
			return "" + (char)((command | header) & 0xFF);
			
		}
		
	}
	
	
	public boolean isConstructed() {
		
		return constructed;
	
	}
	
	
	public void setCommand(int c) {
		
		command = c;
	
	}
	
	public void setConstructed(boolean constructed) {
		
		this.constructed = constructed;
	
	}
	
	public void setHeader(int header) {
		
		this.header = header;
	
	}
	

	
}
