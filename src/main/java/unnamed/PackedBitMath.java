/*
 * Blends packed colours using only shifts, masks and additions, with no multiplication.
 */
package unnamed;

public class PackedBitMath {

    // Blends two colours packed as four 8-bit channels; shiftCount / 16 is the weight of the second colour.
    public static final int packedAverage(int averageValue1, int averageValue2, int shiftCount) {
        // Weights above one half are handled by swapping the two colours
        if (shiftCount > 8) { 
            shiftCount = 16 - shiftCount;
            int temp = averageValue1; 
            averageValue1 = averageValue2;
            averageValue2 = temp;
        }

        // Each case splits the weights into halves, quarters, eighths and sixteenths. The masks
        // clear bits shifted in from the next channel, including the sign bits that >> copies in,
        // so channels stay separate and no sum reaches 256. Results truncate: channels 255 and 0
        // at weight 4 give 127 + 63 = 190, not 191.
        switch(shiftCount){

            case 0:{
                // Weight 0 returns the first colour unchanged; weight 16, once swapped above,
                // returns the second colour.
                return averageValue1;
            }
            case 1:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 2 & 0x3F3F3F3F) + (averageValue1 >> 3 & 0x1F1F1F1F) + (averageValue1 >> 4 & 0x0F0F0F0F) + (averageValue2 >> 4 & 0x0F0F0F0F);
            }
            case 2:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 2 & 0x3F3F3F3F) + (averageValue1 >> 3 & 0x1F1F1F1F) + (averageValue2 >> 3 & 0x1F1F1F1F);
            }
            case 3:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 2 & 0x3F3F3F3F) + (averageValue1 >> 4 & 0x0F0F0F0F) + (averageValue2 >> 3 & 0x1F1F1F1F) + (averageValue2 >> 4 & 0x0F0F0F0F);
            }
            case 4:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 2 & 0x3F3F3F3F) + (averageValue2 >> 2 & 0x3F3F3F3F);
            }
            case 5:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 3 & 0x1F1F1F1F) + (averageValue1 >> 4 & 0x0F0F0F0F) + (averageValue2 >> 2 & 0x3F3F3F3F) + (averageValue2 >> 4 & 0x0F0F0F0F);
            }
            case 6:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 3 & 0x1F1F1F1F) + (averageValue2 >> 2 & 0x3F3F3F3F) + (averageValue2 >> 3 & 0x1F1F1F1F);
            }
            case 7:{
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue1 >> 4 & 0x0F0F0F0F) + (averageValue2 >> 2 & 0x3F3F3F3F) + (averageValue2 >> 3 & 0x1F1F1F1F) + (averageValue2 >> 4 & 0x0F0F0F0F);
            }
            default:{
                // Weight 8 is an even average, and any weight outside 0 to 16 also ends up here.
                return (averageValue1 >> 1 & 0x7F7F7F7F) + (averageValue2 >> 1 & 0x7F7F7F7F);
            }
            
        }

    }

}
