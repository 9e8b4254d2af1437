package com.wellefen.cir;

/**
 * <b>WellefenCommand</b>
 *
 * A <code>WellefenCommand</code> is defined as the group of one or more packets that define actions taken from a source application, to a remote implementation, and
 * optional response messages.
 *
 */
public class WellefenCommand implements Comparable<PrimaryTag>
{
    // Private Variables
    private PacketListener listener;
    private String          name;
    private PrimaryTag      tag;
    private boolean         ackRequired;

    protected WellefenCommand(String name, PrimaryTag tag, boolean ackRequired)
    {
        this.name = name;
        this.tag = tag;
        this.ackRequired = ackRequired;
    }

    /**
     * Only the command ids of the two tags are compared; the other tag fields are ignored. Returns
     * 1 when the argument's id is greater than this command's, -1 when smaller, and 0 when equal.
     */
    @Override
    public int compareTo(PrimaryTag another)
    {
        int results = 0;

        if(another.getCommand() == tag.getCommand())
            results = 0;
        else if(another.getCommand() > tag.getCommand())
            results = 1;
        else
            results = -1;

        return results;
    }

    public String getName()
    {
        return name;
    }

    public PacketListener getPacketLisetener()
    {
        return listener;
    }

    public PrimaryTag getTag()
    {
        return tag;
    }

    public boolean requiresAck()
    {
        return ackRequired;
    }

    /**
     * The listener is stored first so it is already set when registerCommand receives this
     * command. Passing null clears the listener and registers nothing.
     */
    public void setPacketListener(PacketListener listener)
    {
        this.listener = listener;

        //Register Command for listener
        if(this.listener != null)
            this.listener.registerCommand(this);
    }


}
