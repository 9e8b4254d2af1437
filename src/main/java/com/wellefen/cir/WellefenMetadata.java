package com.wellefen.cir;

import java.util.ArrayList;

/**
 * <b>Metadata</b>
 * <p/>
 * This class stores the display metadata displayed to the users on the different devices.  Metadata is mult-lined and may be formated to the active display in real time.
 */
public class WellefenMetadata
{
    /**
     * These ids are written as the leading char of each line section, and updateSingleLine uses
     * them to select the field.
     */
    public static final int PRIMARY_METADATA_LINE       = 0x02;
    public static final int SECONDARY_METADATA_LINE     = 0x06;
    public static final int AUXILIARY_1_METADATA_LINE   = 0x01;
    public static final int AUXILIARY_2_METADATA_LINE   = 0x07;
    public static final int UPDATE_ART_MARKER           = 0x05;
    /**
     * Only the low 16 bits of the type passed to includeImageUpdate are kept, because of the char
     * cast.
     */
    private char    artType;
    private String  primaryMetadata         = "";
    private String  secondaryMetadata       = "";
    private String  auxiliaryMetadata_1     = "";
    private String  auxiliaryMetadata_2     = "";
    private boolean updateArt;

    /**
     * MetadataLine
     * <p/>
     * This internal class is for simplifying the handing of the Metadata line update.  This class is designed for use purly by WellefenMetadata object.
     */
    public final class MetadataLine
    {
        /**
         * These fields are read directly by updateSingleLine. MetadataLine is an inner class, so
         * it is created through an existing WellefenMetadata instance.
         */
        int     lineId;
        String  text;

        /**
         * Constructor for MetadataLine
         *
         * @param aLineId primary (2), secondary (6), aux 1(1), aux 2 (7)
         * @param aText   Text user to display for the specified line
         */
        public MetadataLine(int aLineId, String aText)
        {
            lineId  = aLineId;
            text    = aText;
        }
    }

    /**
     * Constructor since the format of the update requires all of the lines to be defined.  Therefore the actual metadata line is stored internally then formatted for delivery.  However, exposure to the developer is through the full Metadata Line object
     *
     * @param mData         Metadata line to set, may be null
     * @param updateArtType Artwork type to request, negative for none
     */
    public WellefenMetadata(MetadataLine mData, int updateArtType)
    {
        // With a null line, all four lines stay empty and are left out of assembleMetadata.
        if(mData != null)
            updateSingleLine(mData);

        includeImageUpdate(updateArtType);
    }

    /**
     * A null argument keeps the empty default, so that line is omitted from the assembled output.
     */
    public WellefenMetadata(String primary, String secondary, String auxiliary1, String auxiliary2)
    {
        if(primary != null)
            primaryMetadata = primary;

        if(secondary != null)
            secondaryMetadata = secondary;

        if(auxiliary1 != null)
            auxiliaryMetadata_1 = auxiliary1;

        if(auxiliary2 != null)
            auxiliaryMetadata_2 = auxiliary2;

        updateArt = false;
    }

    public WellefenMetadata(String primary, String secondary, String auxiliary1, String auxiliary2, int updateArtType)
    {
        if(primary != null)
            primaryMetadata = primary;

        if(secondary != null)
            secondaryMetadata = secondary;

        if(auxiliary1 != null)
            auxiliaryMetadata_1 = auxiliary1;

        if(auxiliary2 != null)
            auxiliaryMetadata_2 = auxiliary2;

        includeImageUpdate(updateArtType);
    }

    /**
     * A later entry with the same id overwrites an earlier one. Entries with unknown ids are
     * skipped silently.
     */
    public WellefenMetadata(ArrayList<MetadataLine> data, int updateArtType)
    {
        if(data != null)
            for(MetadataLine m : data)
                updateSingleLine(m);

        includeImageUpdate(updateArtType);
    }

    private String artRequest()
    {
        //Marker is required by protocol defintin before the type value of the artwork is required
        String temp = "" + (char)UPDATE_ART_MARKER + (char)1 + artType;
        return temp;
    }

    public String assembleMetadata()
    {
        char[] primary      = primaryMetadata.toCharArray();
        char[] secondary    = secondaryMetadata.toCharArray();
        char[] auxiliary1   = auxiliaryMetadata_1.toCharArray();
        char[] auxiliary2   = auxiliaryMetadata_2.toCharArray();

        // The encoding is checked at assembly time, not at construction time.
        if(WellefenConnect.getInstance().getSystemAttributes().getStringEncoding() == WellefenConnect.STRING_FORMAT_UCS2)
        {
            // Empty lines are not converted; they are dropped from the output below.
            if(primaryMetadata.length() > 0)
                primary = WellefenPacketFactory.convertUnicodeToSeperateBytes(primaryMetadata.toCharArray());

            if(secondaryMetadata.length() > 0)
                secondary = WellefenPacketFactory.convertUnicodeToSeperateBytes(secondaryMetadata.toCharArray());

            if(auxiliaryMetadata_1.length() > 0)
                auxiliary1 =  WellefenPacketFactory.convertUnicodeToSeperateBytes(auxiliaryMetadata_1.toCharArray());

            if(auxiliaryMetadata_2.length() > 0)
                auxiliary2 =  WellefenPacketFactory.convertUnicodeToSeperateBytes(auxiliaryMetadata_2.toCharArray());
        }

        // Sections always go in the order primary, secondary, auxiliary 1, auxiliary 2. Each
        // section is its id char, then WellefenPacketFactory.assembleLength of the encoded chars,
        // then the chars themselves.
        String returnString  = (primaryMetadata.length() != 0) ? String.valueOf((char)PRIMARY_METADATA_LINE) + WellefenPacketFactory.assembleLength(primary) + new String(primary) : "";
               returnString += (secondaryMetadata.length() != 0) ? String.valueOf((char)SECONDARY_METADATA_LINE) + WellefenPacketFactory.assembleLength(secondary) + new String(secondary) : "";
               returnString += (auxiliaryMetadata_1.length() != 0) ? String.valueOf((char)AUXILIARY_1_METADATA_LINE) + WellefenPacketFactory.assembleLength(auxiliary1) + new String(auxiliary1) : "";
               returnString += (auxiliaryMetadata_2.length() != 0) ? String.valueOf((char)AUXILIARY_2_METADATA_LINE) + WellefenPacketFactory.assembleLength(auxiliary2) + new String(auxiliary2) : "";

            // The art request is appended last, and only when includeImageUpdate received a
            // non-negative type.
            returnString += ((updateArt == true) ? artRequest() : "");


        return returnString;
    }

    public void includeImageUpdate(int updateArtType)
    {
        // Zero counts as a valid type, and any negative value clears a previously requested art
        // update.
        if(updateArtType >= 0)
        {
            updateArt = true;
            artType = (char)updateArtType;
        }
        else
            updateArt = false;
    }

    @Override
    public String toString()
    {
        String data = "***************************************************\n";
               data += "Primaray Line: " + primaryMetadata + "\n";
               data += " Secondary Line: " + secondaryMetadata + "\n";
               data += " Aux Line 1: " + auxiliaryMetadata_1 + "\n";
               data += " Aux Line 2: " + auxiliaryMetadata_2 + "\n";
               data += "***************************************************";

        return data;
    }

    /**
     * This returns false and changes nothing when the id matches none of the four line constants.
     */
    public boolean updateSingleLine(int id, String data)
    {
        MetadataLine line = new MetadataLine(id, data);
        return updateSingleLine(line);
    }

    public boolean updateSingleLine(MetadataLine mData)
    {
        boolean returnStatus = true;

        // Unlike the constructors, a null text is stored as given, and assembleMetadata then
        // throws NullPointerException.
        switch(mData.lineId)
        {
            case PRIMARY_METADATA_LINE:
                primaryMetadata = mData.text;
                break;

            case SECONDARY_METADATA_LINE:
                secondaryMetadata = mData.text;
                break;

            case AUXILIARY_1_METADATA_LINE:
                auxiliaryMetadata_1 = mData.text;
                break;

            case AUXILIARY_2_METADATA_LINE:
                auxiliaryMetadata_2 = mData.text;
                break;

            default:
                returnStatus = false;
                break;
        }

        return returnStatus;
    }
}
