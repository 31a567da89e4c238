/*
 * Static helpers that pack primitive arrays into big-endian byte arrays and back, join and split
 * string arrays with a fixed separator, store player-result enums as one ordinal byte each, and
 * move longs between arrays and Number lists. Each pack method has a matching unpack method that
 * restores the original values. All methods except the two string helpers return null for null
 * input.
 */
package com.syvelia.android.utils;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.ArrayList;
import java.util.List;

public class ArrayConverter {
    /**
     * Written between elements by convertArray2String and used as the split pattern by
     * convertString2Array. It contains no regex metacharacters, so split matches it literally. An
     * element that itself contains this sequence does not survive a round trip.
     */
    private static String strSeparator = "__,,,__";


    public static byte[] short2ByteArray( short[] shortTab) {
        byte[] dataBuffer = null;

        if (shortTab != null) {
            dataBuffer = new byte[shortTab.length * 2];

            int i = 0;
            for (short data : shortTab) {
                // High byte first (big-endian): 0x1234 is written as 0x12 then 0x34.
                dataBuffer[i] = (byte)((data >> 8) & 0xFF);
                dataBuffer[i+1] = (byte)(data & 0xFF);
                i += 2;
            }
        }
        return dataBuffer;
    }
    
    public static short[] byte2ShortArray( byte[] byteTab) {
        short[] dataBuffer = null;

        if (byteTab != null) {
            // Integer division drops a trailing odd byte, so a 5-byte input yields 2 shorts and
            // ignores the last byte.
            dataBuffer = new short[byteTab.length / 2];

            int  i = 0;
            for ( int cpt = 0; cpt < dataBuffer.length; cpt++) {
                dataBuffer[cpt] = 0;
                // Masking with 0xFF stops each byte from sign-extending, and the compound
                // assignment narrows the sum back to short, so {0xFF, 0xFE} decodes to -2.
                dataBuffer[cpt] += (byteTab[i] & 0xFF) << 8;
                dataBuffer[cpt] += byteTab[i+1] & 0xFF;
                i += 2;
            }
        }
        return dataBuffer;
    }
    
    public static byte[] int2ByteArray( int[] intTab) {
        byte[] dataBuffer = null;

        if (intTab != null) {
            dataBuffer = new byte[intTab.length * 4];

            int i = 0;
            for (int data : intTab) {
                dataBuffer[i] = (byte)((data >> 24) & 0xFF);
                dataBuffer[i+1] = (byte)((data >> 16) & 0xFF);
                dataBuffer[i+2] = (byte)((data >> 8) & 0xFF);
                dataBuffer[i+3] = (byte)(data & 0xFF);
                i += 4;
            }
        }
        return dataBuffer;
    }


    public static int[] byte2IntArray( byte[] byteTab) {
        int[] dataBuffer = null;

        if (byteTab != null) {
            dataBuffer = new int[byteTab.length / 4];

            int  i = 0;
            for ( int cpt = 0; cpt < dataBuffer.length; cpt++) {
                dataBuffer[cpt] = 0;
                // A first byte of 0x80 or more lands in the sign bit, so {0x80,0,0,0} decodes to
                // Integer.MIN_VALUE, matching what int2ByteArray wrote.
                dataBuffer[cpt] += (byteTab[i] & 0xFF) << 24;
                dataBuffer[cpt] += (byteTab[i+1] & 0xFF) << 16;
                dataBuffer[cpt] += (byteTab[i+2] & 0xFF) << 8;
                dataBuffer[cpt] += byteTab[i+3] & 0xFF;
                i += 4;
            }
        }
        return dataBuffer;
    }

    public static byte[] long2ByteArray( long[] longTab) {
        byte[] dataBuffer = null;

        if (longTab != null) {
            dataBuffer = new byte[longTab.length * 8];

            int i = 0;
            for (long data : longTab) {
                dataBuffer[i] = (byte)((data >> 56) & 0xFF);
                dataBuffer[i+1] = (byte)((data >> 48) & 0xFF);
                dataBuffer[i+2] = (byte)((data >> 40) & 0xFF);
                dataBuffer[i+3] = (byte)((data >> 32) & 0xFF);
                dataBuffer[i+4] = (byte)((data >> 24) & 0xFF);
                dataBuffer[i+5] = (byte)((data >> 16) & 0xFF);
                dataBuffer[i+6] = (byte)((data >> 8) & 0xFF);
                dataBuffer[i+7] = (byte)(data & 0xFF);
                i+=8;
            }
        }
        return dataBuffer;
    }

    public static long[] byte2LongArray( byte[] byteTab) {
        long[] dataBuffer = null;

        if (byteTab != null) {
            dataBuffer = new long[byteTab.length / 8];

            int i = 0;
            for ( int cpt = 0; cpt < dataBuffer.length; cpt++) {
                dataBuffer[cpt] = 0;
                // OR-ing with 0L widens the masked byte to long before the shift. An int shift
                // uses only the low five bits of the count (56 & 31 = 24), which would put the
                // byte in the wrong position.
                dataBuffer[cpt] += (0L | (byteTab[i] & 0xFF)) << 56;
                dataBuffer[cpt] += (0L | (byteTab[i+1] & 0xFF)) << 48;
                dataBuffer[cpt] += (0L | (byteTab[i+2] & 0xFF)) << 40;
                dataBuffer[cpt] += (0L | (byteTab[i+3] & 0xFF)) << 32;
                dataBuffer[cpt] += (0L | (byteTab[i+4] & 0xFF)) << 24;
                dataBuffer[cpt] += (0L | (byteTab[i+5] & 0xFF)) << 16;
                dataBuffer[cpt] += (0L | (byteTab[i+6] & 0xFF)) << 8;
                dataBuffer[cpt] += 0L | (byteTab[i+7] & 0xFF);
                i += 8;
            }
        }
        return dataBuffer;
    }

    /**
     * The separator goes only between elements, so {"a","b"} gives "a__,,,__b" and an empty array
     * gives "". A null element is appended as the text "null".
     */
    public static String convertArray2String( String[] strArray) {
        StringBuilder stb = new StringBuilder();

        for ( int i = 0; i < strArray.length; i++) {
            stb.append(strArray[i]);
            if (i < strArray.length - 1) {
                stb.append( strSeparator);
            }
        }

        return stb.toString();
    }

    public static String[] convertString2Array( String strArray) {
        // String.split drops trailing empty strings, so joining {"a",""} and splitting it again
        // gives {"a"}.
        return strArray.split(strSeparator);
    }


    public static byte[] resultats2ByteArray( ConspiracyConst.ResultatJoueurEnum[] resultats) {
        byte[] dataBuffer = null;

        if (resultats != null) {
            dataBuffer = new byte[resultats.length];

            int i = 0;
            for (ConspiracyConst.ResultatJoueurEnum data : resultats) {
                // One byte per result holding its ordinal, so decoding depends on the enum keeping
                // its constant order.
                dataBuffer[i++] = (byte)((data.ordinal()) & 0xFF);
            }
        }
        return dataBuffer;
    }

    public static ConspiracyConst.ResultatJoueurEnum[] byte2ResultatsArray( byte[] byteTab) {
        ConspiracyConst.ResultatJoueurEnum[] dataBuffer = null;

        if (byteTab != null) {
            dataBuffer = new ConspiracyConst.ResultatJoueurEnum[byteTab.length];

            for ( int cpt = 0; cpt < dataBuffer.length; cpt++) {
                // The signed byte is used directly as an index into values(), so a negative byte,
                // or one past the last ordinal, throws ArrayIndexOutOfBoundsException.
                dataBuffer[cpt] = ConspiracyConst.ResultatJoueurEnum.values()[byteTab[cpt]];
            }
        }
        return dataBuffer;
    }

    public static List<Number> longTab2List( long[] longTab) {
        List<Number> list = null;

        if ( longTab != null) {
            list = new ArrayList<>(longTab.length);

            for ( long aLongTab : longTab) {
                list.add( aLongTab);
            }
        }

        return list;
    }

    /**
     * With valLong false, each value is narrowed to int and keeps only its low 32 bits, so
     * 4294967297L is stored as Integer 1.
     */
    public static List<Number> longTab2List( long[] longTab, boolean valLong) {
        List<Number> list = null;

        if ( longTab != null) {
            list = new ArrayList<>(longTab.length);

            for ( long aLongTab : longTab) {
                // Casts to Number keep the Integer boxing when valLong is false
                list.add( valLong ? (Number) aLongTab : (Number) (int) aLongTab);
            }
        }

        return list;
    }


    public static long[] list2longTab( List<Number> list) {
        long[] longTab = null;

        if ( list != null) {
            longTab = new long[list.size()];

            for ( int cpt = 0; cpt < list.size(); cpt++) {
                // longValue accepts any Number, so lists from either longTab2List variant convert
                // back. A null element throws NullPointerException.
                longTab[cpt] = list.get(cpt).longValue();
            }
        }

        return longTab;
    }

    public static byte[] list2byteTab( List<Byte> list) {
        byte[] byteTab = null;

        if ( list != null) {
            byteTab = new byte[list.size()];

            for ( int cpt = 0; cpt < list.size(); cpt++) {
                byteTab[cpt] = list.get(cpt);
            }
        }

        return byteTab;
    }
}
