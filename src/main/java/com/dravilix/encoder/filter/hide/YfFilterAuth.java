package com.dravilix.encoder.filter.hide;

import java.security.MessageDigest;

/**
 * Holds a 1103-byte buffer only as a chain of per-byte hash checks. The buffer exists only after
 * Auth() has rebuilt it at run time.
 */
public class YfFilterAuth {


    /**
     * Returns the first four bytes of the SHA-1 digest of data as one big-endian int. Every
     * expected value in Auth() is in this form. A digest whose first byte is 0x80 or above gives a
     * negative int, which is why many targets are negative.
     */
    public static int sha1_32(byte[] data)
    {
        // Stays 0 when the digest cannot be computed, for example when data is null or no SHA1
        // provider is found. The exception is swallowed, so a failure looks the same as a real
        // digest that starts with four zero bytes.
        int sign = 0;
        try {
            // Create a MessageDigest object for SHA-1
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // Compute the hash value
            byte[] hash = md.digest(data);
            // The "& 0xff" masks stop each signed byte from sign-extending across the higher bits.
            // The four shifted bytes never overlap, so "+" gives the same result as "|". For
            // example, digest bytes 0x12 0x34 0x56 0x78 give 0x12345678 = 305419896. Digest bytes
            // 0xF3 0xFA 0x... give a negative result.
            sign = ((hash[0] & 0xff) << 24) +
                    ((hash[1] & 0xff) << 16) +
                    ((hash[2] & 0xff) << 8) +
                    ((hash[3] & 0xff) << 0)
                    ;
        } catch (Exception e) {}
        // A fresh MessageDigest is created on every call, so calls share no state. Each call
        // hashes the whole array it is given, whatever its length.
        return sign;
    }

    // Rebuilds the buffer byte by byte: each position takes the first value of its range
    // for which the leading 32 bits of the SHA-1 of the whole buffer match the expected value.
    public static byte[] Auth()
    {
        // Every expected value below was taken over a buffer of exactly this length, with the
        // untouched tail still zero. Any other size changes every digest, and no step would match.
        int size = 1103;
        // Java zero-fills a new array. The later positions are still zero when each earlier byte
        // is checked, and that zero tail is part of what each step hashes.
        byte[] data = new byte[size];
        // Each step must run in this order. A step hashes the whole buffer, including every byte
        // fixed before it. If one step lands on a different value, every later digest differs too.
        // Then every later loop runs to its end and leaves its byte at the last value of its
        // range. No error is raised, and a wrong buffer is returned.
        for (int value = -69; value < -60; value++) {
            // The byte is written before hashing, so each candidate is tested in place. After a
            // break, the matching value stays in the buffer for the next step.
            data[0] = (byte) value;
            // The compare is on 32 bits of the digest, not the full 160. The first candidate in
            // the range that hits is kept, even if a later one would also hit.
            if (sha1_32(data) == -201666795) {
                // Leaving at the first match is what keeps the byte. Without the break, the loop
                // would go on and leave the last value of the range.
                break;
            }
        }
        for (int value = 79; value < 98; value++) {
            data[1] = (byte) value;
            if (sha1_32(data) == -1949118593) {
                break;
            }
        }
        for (int value = -90; value < -81; value++) {
            data[2] = (byte) value;
            if (sha1_32(data) == -681961629) {
                break;
            }
        }
        for (int value = 62; value < 77; value++) {
            data[3] = (byte) value;
            if (sha1_32(data) == -638866236) {
                break;
            }
        }
        for (int value = 83; value < 93; value++) {
            data[4] = (byte) value;
            if (sha1_32(data) == 544797230) {
                break;
            }
        }
        for (int value = -37; value < -25; value++) {
            data[5] = (byte) value;
            if (sha1_32(data) == -1522275976) {
                break;
            }
        }
        for (int value = 80; value < 94; value++) {
            data[6] = (byte) value;
            if (sha1_32(data) == 1532819695) {
                break;
            }
        }
        for (int value = 61; value < 74; value++) {
            data[7] = (byte) value;
            if (sha1_32(data) == 1530147317) {
                break;
            }
        }
        for (int value = -49; value < -26; value++) {
            data[8] = (byte) value;
            if (sha1_32(data) == 2119233735) {
                break;
            }
        }
        for (int value = -99; value < -76; value++) {
            data[9] = (byte) value;
            if (sha1_32(data) == 698685229) {
                break;
            }
        }
        for (int value = -60; value < -54; value++) {
            data[10] = (byte) value;
            if (sha1_32(data) == 131326322) {
                break;
            }
        }
        for (int value = -73; value < -66; value++) {
            data[11] = (byte) value;
            if (sha1_32(data) == -2056528916) {
                break;
            }
        }
        for (int value = 56; value < 83; value++) {
            data[12] = (byte) value;
            if (sha1_32(data) == -1171674803) {
                break;
            }
        }
        for (int value = -68; value < -60; value++) {
            data[13] = (byte) value;
            if (sha1_32(data) == -1089637562) {
                break;
            }
        }
        for (int value = -120; value < -102; value++) {
            data[14] = (byte) value;
            if (sha1_32(data) == 1365099497) {
                break;
            }
        }
        for (int value = 42; value < 64; value++) {
            data[15] = (byte) value;
            if (sha1_32(data) == -1531665847) {
                break;
            }
        }
        for (int value = -63; value < -52; value++) {
            data[16] = (byte) value;
            if (sha1_32(data) == -1969351808) {
                break;
            }
        }
        for (int value = -46; value < -44; value++) {
            data[17] = (byte) value;
            if (sha1_32(data) == 105817103) {
                break;
            }
        }
        for (int value = 102; value < 115; value++) {
            data[18] = (byte) value;
            if (sha1_32(data) == 1691804469) {
                break;
            }
        }
        for (int value = -88; value < -70; value++) {
            data[19] = (byte) value;
            if (sha1_32(data) == 1362294110) {
                break;
            }
        }
        for (int value = 62; value < 67; value++) {
            data[20] = (byte) value;
            if (sha1_32(data) == -635517808) {
                break;
            }
        }
        for (int value = -115; value < -110; value++) {
            data[21] = (byte) value;
            if (sha1_32(data) == 241748046) {
                break;
            }
        }
        for (int value = -78; value < -55; value++) {
            data[22] = (byte) value;
            if (sha1_32(data) == -577643732) {
                break;
            }
        }
        // An upper bound of 128 ends at 127, the largest signed byte. A bound of 129 would reach
        // (byte)128, which wraps to -128.
        for (int value = 112; value < 128; value++) {
            data[23] = (byte) value;
            if (sha1_32(data) == 1515828227) {
                break;
            }
        }
        for (int value = -73; value < -69; value++) {
            data[24] = (byte) value;
            if (sha1_32(data) == 1960286580) {
                break;
            }
        }
        for (int value = 3; value < 21; value++) {
            data[25] = (byte) value;
            if (sha1_32(data) == -1319942263) {
                break;
            }
        }
        for (int value = -50; value < -30; value++) {
            data[26] = (byte) value;
            if (sha1_32(data) == -1077155573) {
                break;
            }
        }
        for (int value = -14; value < 8; value++) {
            data[27] = (byte) value;
            if (sha1_32(data) == 385178584) {
                break;
            }
        }
        for (int value = -10; value < 14; value++) {
            data[28] = (byte) value;
            if (sha1_32(data) == -718587755) {
                break;
            }
        }
        for (int value = -74; value < -69; value++) {
            data[29] = (byte) value;
            if (sha1_32(data) == -776156469) {
                break;
            }
        }
        for (int value = -44; value < -21; value++) {
            data[30] = (byte) value;
            if (sha1_32(data) == 484128618) {
                break;
            }
        }
        // The range holds just one value, so this byte is always -128 whether or not the digest
        // matches. The check only costs one more digest of the 1103 bytes.
        for (int value = -128; value < -127; value++) {
            data[31] = (byte) value;
            if (sha1_32(data) == 1914467544) {
                break;
            }
        }
        for (int value = 93; value < 112; value++) {
            data[32] = (byte) value;
            if (sha1_32(data) == 644741863) {
                break;
            }
        }
        for (int value = -80; value < -61; value++) {
            data[33] = (byte) value;
            if (sha1_32(data) == -754710362) {
                break;
            }
        }
        for (int value = -124; value < -120; value++) {
            data[34] = (byte) value;
            if (sha1_32(data) == 1748526474) {
                break;
            }
        }
        for (int value = -6; value < 18; value++) {
            data[35] = (byte) value;
            if (sha1_32(data) == 890761668) {
                break;
            }
        }
        for (int value = -117; value < -97; value++) {
            data[36] = (byte) value;
            if (sha1_32(data) == -2117384629) {
                break;
            }
        }
        for (int value = 18; value < 33; value++) {
            data[37] = (byte) value;
            if (sha1_32(data) == 1023582372) {
                break;
            }
        }
        for (int value = -100; value < -76; value++) {
            data[38] = (byte) value;
            if (sha1_32(data) == -792565364) {
                break;
            }
        }
        for (int value = 98; value < 116; value++) {
            data[39] = (byte) value;
            if (sha1_32(data) == 761001794) {
                break;
            }
        }
        for (int value = 74; value < 92; value++) {
            data[40] = (byte) value;
            if (sha1_32(data) == -1623247948) {
                break;
            }
        }
        for (int value = -114; value < -94; value++) {
            data[41] = (byte) value;
            if (sha1_32(data) == -1717560775) {
                break;
            }
        }
        for (int value = -115; value < -98; value++) {
            data[42] = (byte) value;
            if (sha1_32(data) == 1429659328) {
                break;
            }
        }
        for (int value = 4; value < 9; value++) {
            data[43] = (byte) value;
            if (sha1_32(data) == -1313745585) {
                break;
            }
        }
        for (int value = -83; value < -73; value++) {
            data[44] = (byte) value;
            if (sha1_32(data) == -416903286) {
                break;
            }
        }
        for (int value = 63; value < 79; value++) {
            data[45] = (byte) value;
            if (sha1_32(data) == -2131500348) {
                break;
            }
        }
        for (int value = -80; value < -64; value++) {
            data[46] = (byte) value;
            if (sha1_32(data) == -818896044) {
                break;
            }
        }
        for (int value = -112; value < -102; value++) {
            data[47] = (byte) value;
            if (sha1_32(data) == -2061543641) {
                break;
            }
        }
        for (int value = -96; value < -79; value++) {
            data[48] = (byte) value;
            if (sha1_32(data) == -1947769306) {
                break;
            }
        }
        for (int value = 106; value < 118; value++) {
            data[49] = (byte) value;
            if (sha1_32(data) == -1541079636) {
                break;
            }
        }
        for (int value = -102; value < -87; value++) {
            data[50] = (byte) value;
            if (sha1_32(data) == -1062422962) {
                break;
            }
        }
        for (int value = 56; value < 70; value++) {
            data[51] = (byte) value;
            if (sha1_32(data) == -456418392) {
                break;
            }
        }
        for (int value = -112; value < -95; value++) {
            data[52] = (byte) value;
            if (sha1_32(data) == -773256135) {
                break;
            }
        }
        for (int value = 2; value < 12; value++) {
            data[53] = (byte) value;
            if (sha1_32(data) == 1361851028) {
                break;
            }
        }
        for (int value = -1; value < 9; value++) {
            data[54] = (byte) value;
            if (sha1_32(data) == -1776205413) {
                break;
            }
        }
        for (int value = 37; value < 54; value++) {
            data[55] = (byte) value;
            if (sha1_32(data) == -146831781) {
                break;
            }
        }
        for (int value = 98; value < 110; value++) {
            data[56] = (byte) value;
            if (sha1_32(data) == 1708018807) {
                break;
            }
        }
        for (int value = -12; value < 6; value++) {
            data[57] = (byte) value;
            if (sha1_32(data) == 978524196) {
                break;
            }
        }
        for (int value = 117; value < 128; value++) {
            data[58] = (byte) value;
            if (sha1_32(data) == 1675810791) {
                break;
            }
        }
        for (int value = -109; value < -84; value++) {
            data[59] = (byte) value;
            if (sha1_32(data) == -2006187356) {
                break;
            }
        }
        for (int value = -109; value < -95; value++) {
            data[60] = (byte) value;
            if (sha1_32(data) == 1700091424) {
                break;
            }
        }
        for (int value = 61; value < 70; value++) {
            data[61] = (byte) value;
            if (sha1_32(data) == 1646061839) {
                break;
            }
        }
        for (int value = 31; value < 39; value++) {
            data[62] = (byte) value;
            if (sha1_32(data) == 1662237594) {
                break;
            }
        }
        for (int value = 34; value < 51; value++) {
            data[63] = (byte) value;
            if (sha1_32(data) == 1000355097) {
                break;
            }
        }
        for (int value = -80; value < -64; value++) {
            data[64] = (byte) value;
            if (sha1_32(data) == 2032141766) {
                break;
            }
        }
        for (int value = 34; value < 56; value++) {
            data[65] = (byte) value;
            if (sha1_32(data) == 1787454775) {
                break;
            }
        }
        for (int value = -39; value < -19; value++) {
            data[66] = (byte) value;
            if (sha1_32(data) == 1659794982) {
                break;
            }
        }
        for (int value = -28; value < -12; value++) {
            data[67] = (byte) value;
            if (sha1_32(data) == 520195192) {
                break;
            }
        }
        for (int value = -40; value < -23; value++) {
            data[68] = (byte) value;
            if (sha1_32(data) == 61384557) {
                break;
            }
        }
        for (int value = 26; value < 35; value++) {
            data[69] = (byte) value;
            if (sha1_32(data) == -633714291) {
                break;
            }
        }
        for (int value = -48; value < -31; value++) {
            data[70] = (byte) value;
            if (sha1_32(data) == -1389806989) {
                break;
            }
        }
        for (int value = 83; value < 95; value++) {
            data[71] = (byte) value;
            if (sha1_32(data) == 397750157) {
                break;
            }
        }
        for (int value = -27; value < -12; value++) {
            data[72] = (byte) value;
            if (sha1_32(data) == -1471098436) {
                break;
            }
        }
        for (int value = -104; value < -99; value++) {
            data[73] = (byte) value;
            if (sha1_32(data) == 1345041014) {
                break;
            }
        }
        for (int value = -54; value < -39; value++) {
            data[74] = (byte) value;
            if (sha1_32(data) == 2028943194) {
                break;
            }
        }
        for (int value = -76; value < -65; value++) {
            data[75] = (byte) value;
            if (sha1_32(data) == -1092048273) {
                break;
            }
        }
        for (int value = 32; value < 52; value++) {
            data[76] = (byte) value;
            if (sha1_32(data) == -1181885021) {
                break;
            }
        }
        for (int value = -121; value < -108; value++) {
            data[77] = (byte) value;
            if (sha1_32(data) == 623784188) {
                break;
            }
        }
        for (int value = -51; value < -35; value++) {
            data[78] = (byte) value;
            if (sha1_32(data) == -1739056062) {
                break;
            }
        }
        for (int value = 33; value < 43; value++) {
            data[79] = (byte) value;
            if (sha1_32(data) == 1154927857) {
                break;
            }
        }
        for (int value = 47; value < 69; value++) {
            data[80] = (byte) value;
            if (sha1_32(data) == -702406729) {
                break;
            }
        }
        for (int value = 60; value < 71; value++) {
            data[81] = (byte) value;
            if (sha1_32(data) == -965999480) {
                break;
            }
        }
        for (int value = 45; value < 62; value++) {
            data[82] = (byte) value;
            if (sha1_32(data) == -1457924819) {
                break;
            }
        }
        for (int value = 82; value < 101; value++) {
            data[83] = (byte) value;
            if (sha1_32(data) == 160928579) {
                break;
            }
        }
        for (int value = 36; value < 49; value++) {
            data[84] = (byte) value;
            if (sha1_32(data) == 989302788) {
                break;
            }
        }
        for (int value = -77; value < -68; value++) {
            data[85] = (byte) value;
            if (sha1_32(data) == 2145078462) {
                break;
            }
        }
        for (int value = 33; value < 55; value++) {
            data[86] = (byte) value;
            if (sha1_32(data) == 985020166) {
                break;
            }
        }
        for (int value = 66; value < 76; value++) {
            data[87] = (byte) value;
            if (sha1_32(data) == 516407201) {
                break;
            }
        }
        for (int value = 39; value < 51; value++) {
            data[88] = (byte) value;
            if (sha1_32(data) == 290743909) {
                break;
            }
        }
        for (int value = -42; value < -30; value++) {
            data[89] = (byte) value;
            if (sha1_32(data) == 1407426531) {
                break;
            }
        }
        for (int value = 82; value < 88; value++) {
            data[90] = (byte) value;
            if (sha1_32(data) == 1985883008) {
                break;
            }
        }
        for (int value = 20; value < 28; value++) {
            data[91] = (byte) value;
            if (sha1_32(data) == 2093587187) {
                break;
            }
        }
        for (int value = -39; value < -26; value++) {
            data[92] = (byte) value;
            if (sha1_32(data) == -336374752) {
                break;
            }
        }
        for (int value = -53; value < -26; value++) {
            data[93] = (byte) value;
            if (sha1_32(data) == 1904481583) {
                break;
            }
        }
        for (int value = -84; value < -67; value++) {
            data[94] = (byte) value;
            if (sha1_32(data) == -71690132) {
                break;
            }
        }
        for (int value = -124; value < -104; value++) {
            data[95] = (byte) value;
            if (sha1_32(data) == 284454248) {
                break;
            }
        }
        for (int value = -84; value < -68; value++) {
            data[96] = (byte) value;
            if (sha1_32(data) == 53468093) {
                break;
            }
        }
        for (int value = 69; value < 81; value++) {
            data[97] = (byte) value;
            if (sha1_32(data) == 1118342074) {
                break;
            }
        }
        for (int value = -89; value < -75; value++) {
            data[98] = (byte) value;
            if (sha1_32(data) == 157783980) {
                break;
            }
        }
        for (int value = 109; value < 128; value++) {
            data[99] = (byte) value;
            if (sha1_32(data) == -1533793533) {
                break;
            }
        }
        for (int value = 116; value < 128; value++) {
            data[100] = (byte) value;
            if (sha1_32(data) == 1129818892) {
                break;
            }
        }
        for (int value = -31; value < -21; value++) {
            data[101] = (byte) value;
            if (sha1_32(data) == -1157282809) {
                break;
            }
        }
        for (int value = 7; value < 34; value++) {
            data[102] = (byte) value;
            if (sha1_32(data) == -1113914457) {
                break;
            }
        }
        for (int value = 38; value < 65; value++) {
            data[103] = (byte) value;
            if (sha1_32(data) == 1399643484) {
                break;
            }
        }
        for (int value = -62; value < -53; value++) {
            data[104] = (byte) value;
            if (sha1_32(data) == -1500059775) {
                break;
            }
        }
        for (int value = -13; value < 5; value++) {
            data[105] = (byte) value;
            if (sha1_32(data) == -1264028742) {
                break;
            }
        }
        for (int value = 63; value < 81; value++) {
            data[106] = (byte) value;
            if (sha1_32(data) == -619224974) {
                break;
            }
        }
        for (int value = 62; value < 64; value++) {
            data[107] = (byte) value;
            if (sha1_32(data) == 2037767625) {
                break;
            }
        }
        for (int value = -85; value < -66; value++) {
            data[108] = (byte) value;
            if (sha1_32(data) == 398707476) {
                break;
            }
        }
        for (int value = -128; value < -115; value++) {
            data[109] = (byte) value;
            if (sha1_32(data) == 1365788970) {
                break;
            }
        }
        for (int value = -100; value < -90; value++) {
            data[110] = (byte) value;
            if (sha1_32(data) == -990111145) {
                break;
            }
        }
        for (int value = -99; value < -81; value++) {
            data[111] = (byte) value;
            if (sha1_32(data) == 2012730855) {
                break;
            }
        }
        for (int value = 17; value < 27; value++) {
            data[112] = (byte) value;
            if (sha1_32(data) == -171954769) {
                break;
            }
        }
        for (int value = 44; value < 64; value++) {
            data[113] = (byte) value;
            if (sha1_32(data) == 806041855) {
                break;
            }
        }
        for (int value = 65; value < 92; value++) {
            data[114] = (byte) value;
            if (sha1_32(data) == 272535205) {
                break;
            }
        }
        for (int value = 102; value < 116; value++) {
            data[115] = (byte) value;
            if (sha1_32(data) == -1790561152) {
                break;
            }
        }
        for (int value = -73; value < -58; value++) {
            data[116] = (byte) value;
            if (sha1_32(data) == 1953268498) {
                break;
            }
        }
        for (int value = -104; value < -101; value++) {
            data[117] = (byte) value;
            if (sha1_32(data) == -544574243) {
                break;
            }
        }
        for (int value = 120; value < 128; value++) {
            data[118] = (byte) value;
            if (sha1_32(data) == -1949423222) {
                break;
            }
        }
        for (int value = 75; value < 98; value++) {
            data[119] = (byte) value;
            if (sha1_32(data) == -1828960734) {
                break;
            }
        }
        for (int value = -14; value < -2; value++) {
            data[120] = (byte) value;
            if (sha1_32(data) == 1093648439) {
                break;
            }
        }
        for (int value = 114; value < 128; value++) {
            data[121] = (byte) value;
            if (sha1_32(data) == 453456587) {
                break;
            }
        }
        for (int value = -116; value < -109; value++) {
            data[122] = (byte) value;
            if (sha1_32(data) == -569455154) {
                break;
            }
        }
        for (int value = 11; value < 35; value++) {
            data[123] = (byte) value;
            if (sha1_32(data) == -282487555) {
                break;
            }
        }
        for (int value = -109; value < -83; value++) {
            data[124] = (byte) value;
            if (sha1_32(data) == -1562476716) {
                break;
            }
        }
        for (int value = -76; value < -54; value++) {
            data[125] = (byte) value;
            if (sha1_32(data) == -1142116236) {
                break;
            }
        }
        for (int value = -82; value < -66; value++) {
            data[126] = (byte) value;
            if (sha1_32(data) == 555667036) {
                break;
            }
        }
        for (int value = 6; value < 23; value++) {
            data[127] = (byte) value;
            if (sha1_32(data) == 1598536019) {
                break;
            }
        }
        // The target repeats the one matched just above for position 127. It can only match at the
        // candidate that leaves the buffer exactly as the previous step left it, which means the
        // byte's starting value. That value lies inside this range, -13 to 2. Narrowing the range
        // to exclude it would break this step and every step after it.
        for (int value = -13; value < 3; value++) {
            data[128] = (byte) value;
            if (sha1_32(data) == 1598536019) {
                break;
            }
        }
        for (int value = -2; value < 11; value++) {
            data[129] = (byte) value;
            if (sha1_32(data) == -459012552) {
                break;
            }
        }
        for (int value = -91; value < -73; value++) {
            data[130] = (byte) value;
            if (sha1_32(data) == 1269215758) {
                break;
            }
        }
        for (int value = 90; value < 98; value++) {
            data[131] = (byte) value;
            if (sha1_32(data) == -319491861) {
                break;
            }
        }
        for (int value = -79; value < -65; value++) {
            data[132] = (byte) value;
            if (sha1_32(data) == -511021990) {
                break;
            }
        }
        for (int value = -42; value < -36; value++) {
            data[133] = (byte) value;
            if (sha1_32(data) == 1466542681) {
                break;
            }
        }
        for (int value = 68; value < 76; value++) {
            data[134] = (byte) value;
            if (sha1_32(data) == 558247292) {
                break;
            }
        }
        for (int value = -48; value < -37; value++) {
            data[135] = (byte) value;
            if (sha1_32(data) == 1915889495) {
                break;
            }
        }
        for (int value = -119; value < -101; value++) {
            data[136] = (byte) value;
            if (sha1_32(data) == -985239964) {
                break;
            }
        }
        for (int value = 62; value < 86; value++) {
            data[137] = (byte) value;
            if (sha1_32(data) == 2090395223) {
                break;
            }
        }
        for (int value = 37; value < 44; value++) {
            data[138] = (byte) value;
            if (sha1_32(data) == -2066273780) {
                break;
            }
        }
        for (int value = -84; value < -59; value++) {
            data[139] = (byte) value;
            if (sha1_32(data) == -1581829462) {
                break;
            }
        }
        for (int value = 97; value < 118; value++) {
            data[140] = (byte) value;
            if (sha1_32(data) == -1758389169) {
                break;
            }
        }
        for (int value = 71; value < 85; value++) {
            data[141] = (byte) value;
            if (sha1_32(data) == -1928253162) {
                break;
            }
        }
        for (int value = -40; value < -15; value++) {
            data[142] = (byte) value;
            if (sha1_32(data) == 1692823195) {
                break;
            }
        }
        for (int value = 75; value < 96; value++) {
            data[143] = (byte) value;
            if (sha1_32(data) == -810923301) {
                break;
            }
        }
        for (int value = 14; value < 37; value++) {
            data[144] = (byte) value;
            if (sha1_32(data) == -1432755620) {
                break;
            }
        }
        for (int value = -30; value < -12; value++) {
            data[145] = (byte) value;
            if (sha1_32(data) == -805574997) {
                break;
            }
        }
        for (int value = 75; value < 95; value++) {
            data[146] = (byte) value;
            if (sha1_32(data) == 503687894) {
                break;
            }
        }
        for (int value = 15; value < 25; value++) {
            data[147] = (byte) value;
            if (sha1_32(data) == -106027804) {
                break;
            }
        }
        for (int value = 107; value < 119; value++) {
            data[148] = (byte) value;
            if (sha1_32(data) == 1018679017) {
                break;
            }
        }
        for (int value = -49; value < -33; value++) {
            data[149] = (byte) value;
            if (sha1_32(data) == 488418155) {
                break;
            }
        }
        for (int value = -72; value < -54; value++) {
            data[150] = (byte) value;
            if (sha1_32(data) == 1789240095) {
                break;
            }
        }
        for (int value = 27; value < 39; value++) {
            data[151] = (byte) value;
            if (sha1_32(data) == 958246553) {
                break;
            }
        }
        for (int value = -75; value < -59; value++) {
            data[152] = (byte) value;
            if (sha1_32(data) == -177687209) {
                break;
            }
        }
        for (int value = -115; value < -89; value++) {
            data[153] = (byte) value;
            if (sha1_32(data) == 211986996) {
                break;
            }
        }
        for (int value = 87; value < 96; value++) {
            data[154] = (byte) value;
            if (sha1_32(data) == -1857479025) {
                break;
            }
        }
        for (int value = 117; value < 128; value++) {
            data[155] = (byte) value;
            if (sha1_32(data) == 552469256) {
                break;
            }
        }
        for (int value = -46; value < -19; value++) {
            data[156] = (byte) value;
            if (sha1_32(data) == 880224792) {
                break;
            }
        }
        for (int value = 82; value < 91; value++) {
            data[157] = (byte) value;
            if (sha1_32(data) == -11860367) {
                break;
            }
        }
        for (int value = 83; value < 94; value++) {
            data[158] = (byte) value;
            if (sha1_32(data) == -2122602988) {
                break;
            }
        }
        for (int value = 73; value < 95; value++) {
            data[159] = (byte) value;
            if (sha1_32(data) == 564680652) {
                break;
            }
        }
        for (int value = -60; value < -43; value++) {
            data[160] = (byte) value;
            if (sha1_32(data) == 1667357962) {
                break;
            }
        }
        for (int value = 38; value < 45; value++) {
            data[161] = (byte) value;
            if (sha1_32(data) == 822688963) {
                break;
            }
        }
        for (int value = 20; value < 45; value++) {
            data[162] = (byte) value;
            if (sha1_32(data) == 1747048992) {
                break;
            }
        }
        for (int value = 90; value < 115; value++) {
            data[163] = (byte) value;
            if (sha1_32(data) == -1501437017) {
                break;
            }
        }
        for (int value = 115; value < 128; value++) {
            data[164] = (byte) value;
            if (sha1_32(data) == -1846526792) {
                break;
            }
        }
        for (int value = 96; value < 106; value++) {
            data[165] = (byte) value;
            if (sha1_32(data) == 631296676) {
                break;
            }
        }
        for (int value = 81; value < 101; value++) {
            data[166] = (byte) value;
            if (sha1_32(data) == 130497375) {
                break;
            }
        }
        for (int value = 77; value < 94; value++) {
            data[167] = (byte) value;
            if (sha1_32(data) == 1516576815) {
                break;
            }
        }
        for (int value = 74; value < 94; value++) {
            data[168] = (byte) value;
            if (sha1_32(data) == -468332859) {
                break;
            }
        }
        for (int value = 81; value < 104; value++) {
            data[169] = (byte) value;
            if (sha1_32(data) == 1793211265) {
                break;
            }
        }
        for (int value = 67; value < 84; value++) {
            data[170] = (byte) value;
            if (sha1_32(data) == 492099419) {
                break;
            }
        }
        for (int value = -42; value < -18; value++) {
            data[171] = (byte) value;
            if (sha1_32(data) == 1800073226) {
                break;
            }
        }
        for (int value = -94; value < -74; value++) {
            data[172] = (byte) value;
            if (sha1_32(data) == 104668008) {
                break;
            }
        }
        for (int value = 75; value < 99; value++) {
            data[173] = (byte) value;
            if (sha1_32(data) == -51300115) {
                break;
            }
        }
        for (int value = -68; value < -52; value++) {
            data[174] = (byte) value;
            if (sha1_32(data) == 1451352891) {
                break;
            }
        }
        for (int value = 56; value < 73; value++) {
            data[175] = (byte) value;
            if (sha1_32(data) == -170549526) {
                break;
            }
        }
        for (int value = 22; value < 29; value++) {
            data[176] = (byte) value;
            if (sha1_32(data) == -685879461) {
                break;
            }
        }
        for (int value = 11; value < 19; value++) {
            data[177] = (byte) value;
            if (sha1_32(data) == 1801131213) {
                break;
            }
        }
        for (int value = 78; value < 84; value++) {
            data[178] = (byte) value;
            if (sha1_32(data) == -282141202) {
                break;
            }
        }
        for (int value = -69; value < -51; value++) {
            data[179] = (byte) value;
            if (sha1_32(data) == -1723171178) {
                break;
            }
        }
        for (int value = -18; value < 8; value++) {
            data[180] = (byte) value;
            if (sha1_32(data) == 1883769477) {
                break;
            }
        }
        for (int value = -54; value < -37; value++) {
            data[181] = (byte) value;
            if (sha1_32(data) == 555188268) {
                break;
            }
        }
        for (int value = -12; value < 3; value++) {
            data[182] = (byte) value;
            if (sha1_32(data) == 1871797863) {
                break;
            }
        }
        for (int value = 85; value < 100; value++) {
            data[183] = (byte) value;
            if (sha1_32(data) == -1588490592) {
                break;
            }
        }
        for (int value = 33; value < 49; value++) {
            data[184] = (byte) value;
            if (sha1_32(data) == 1511788468) {
                break;
            }
        }
        for (int value = 15; value < 29; value++) {
            data[185] = (byte) value;
            if (sha1_32(data) == 375927105) {
                break;
            }
        }
        for (int value = 61; value < 82; value++) {
            data[186] = (byte) value;
            if (sha1_32(data) == -1852403374) {
                break;
            }
        }
        for (int value = -11; value < 2; value++) {
            data[187] = (byte) value;
            if (sha1_32(data) == -874272581) {
                break;
            }
        }
        for (int value = 100; value < 111; value++) {
            data[188] = (byte) value;
            if (sha1_32(data) == -88851508) {
                break;
            }
        }
        for (int value = -18; value < 4; value++) {
            data[189] = (byte) value;
            if (sha1_32(data) == -598396893) {
                break;
            }
        }
        for (int value = -108; value < -89; value++) {
            data[190] = (byte) value;
            if (sha1_32(data) == -460812814) {
                break;
            }
        }
        for (int value = -119; value < -109; value++) {
            data[191] = (byte) value;
            if (sha1_32(data) == 349730037) {
                break;
            }
        }
        for (int value = -98; value < -81; value++) {
            data[192] = (byte) value;
            if (sha1_32(data) == 50436245) {
                break;
            }
        }
        for (int value = -114; value < -92; value++) {
            data[193] = (byte) value;
            if (sha1_32(data) == 1924457228) {
                break;
            }
        }
        for (int value = -8; value < 17; value++) {
            data[194] = (byte) value;
            if (sha1_32(data) == 1831455264) {
                break;
            }
        }
        for (int value = 104; value < 117; value++) {
            data[195] = (byte) value;
            if (sha1_32(data) == 1431151699) {
                break;
            }
        }
        for (int value = -90; value < -77; value++) {
            data[196] = (byte) value;
            if (sha1_32(data) == 2113913976) {
                break;
            }
        }
        for (int value = 72; value < 91; value++) {
            data[197] = (byte) value;
            if (sha1_32(data) == 1319033584) {
                break;
            }
        }
        for (int value = 13; value < 29; value++) {
            data[198] = (byte) value;
            if (sha1_32(data) == -1157542124) {
                break;
            }
        }
        for (int value = -17; value < -10; value++) {
            data[199] = (byte) value;
            if (sha1_32(data) == 378012312) {
                break;
            }
        }
        for (int value = 10; value < 30; value++) {
            data[200] = (byte) value;
            if (sha1_32(data) == 1259692681) {
                break;
            }
        }
        for (int value = 89; value < 110; value++) {
            data[201] = (byte) value;
            if (sha1_32(data) == 602384145) {
                break;
            }
        }
        for (int value = -31; value < -19; value++) {
            data[202] = (byte) value;
            if (sha1_32(data) == -880398773) {
                break;
            }
        }
        for (int value = 0; value < 15; value++) {
            data[203] = (byte) value;
            if (sha1_32(data) == 1362557123) {
                break;
            }
        }
        for (int value = -38; value < -27; value++) {
            data[204] = (byte) value;
            if (sha1_32(data) == -1003234573) {
                break;
            }
        }
        for (int value = 8; value < 17; value++) {
            data[205] = (byte) value;
            if (sha1_32(data) == -1604889229) {
                break;
            }
        }
        for (int value = 16; value < 47; value++) {
            data[206] = (byte) value;
            if (sha1_32(data) == -792032567) {
                break;
            }
        }
        for (int value = -6; value < 18; value++) {
            data[207] = (byte) value;
            if (sha1_32(data) == 1962994796) {
                break;
            }
        }
        for (int value = 79; value < 108; value++) {
            data[208] = (byte) value;
            if (sha1_32(data) == 863878963) {
                break;
            }
        }
        for (int value = 49; value < 64; value++) {
            data[209] = (byte) value;
            if (sha1_32(data) == 1149284726) {
                break;
            }
        }
        for (int value = -73; value < -56; value++) {
            data[210] = (byte) value;
            if (sha1_32(data) == -783256274) {
                break;
            }
        }
        for (int value = 88; value < 99; value++) {
            data[211] = (byte) value;
            if (sha1_32(data) == 1296339812) {
                break;
            }
        }
        for (int value = -41; value < -21; value++) {
            data[212] = (byte) value;
            if (sha1_32(data) == 712523648) {
                break;
            }
        }
        for (int value = -126; value < -107; value++) {
            data[213] = (byte) value;
            if (sha1_32(data) == -1192960987) {
                break;
            }
        }
        for (int value = 62; value < 88; value++) {
            data[214] = (byte) value;
            if (sha1_32(data) == 505370162) {
                break;
            }
        }
        for (int value = -34; value < -18; value++) {
            data[215] = (byte) value;
            if (sha1_32(data) == -229890084) {
                break;
            }
        }
        for (int value = -10; value < -5; value++) {
            data[216] = (byte) value;
            if (sha1_32(data) == 9664798) {
                break;
            }
        }
        for (int value = 84; value < 98; value++) {
            data[217] = (byte) value;
            if (sha1_32(data) == -2020098697) {
                break;
            }
        }
        for (int value = 74; value < 93; value++) {
            data[218] = (byte) value;
            if (sha1_32(data) == -6439719) {
                break;
            }
        }
        for (int value = -37; value < -20; value++) {
            data[219] = (byte) value;
            if (sha1_32(data) == -1699600738) {
                break;
            }
        }
        for (int value = 29; value < 35; value++) {
            data[220] = (byte) value;
            if (sha1_32(data) == 1910730237) {
                break;
            }
        }
        for (int value = 59; value < 74; value++) {
            data[221] = (byte) value;
            if (sha1_32(data) == -223531016) {
                break;
            }
        }
        for (int value = -78; value < -60; value++) {
            data[222] = (byte) value;
            if (sha1_32(data) == 556451459) {
                break;
            }
        }
        for (int value = -8; value < 7; value++) {
            data[223] = (byte) value;
            if (sha1_32(data) == 293649696) {
                break;
            }
        }
        for (int value = -4; value < 8; value++) {
            data[224] = (byte) value;
            if (sha1_32(data) == 713226941) {
                break;
            }
        }
        for (int value = 30; value < 56; value++) {
            data[225] = (byte) value;
            if (sha1_32(data) == -1711923893) {
                break;
            }
        }
        for (int value = -86; value < -72; value++) {
            data[226] = (byte) value;
            if (sha1_32(data) == -1006347794) {
                break;
            }
        }
        for (int value = -85; value < -70; value++) {
            data[227] = (byte) value;
            if (sha1_32(data) == 849322519) {
                break;
            }
        }
        for (int value = 57; value < 69; value++) {
            data[228] = (byte) value;
            if (sha1_32(data) == -962383526) {
                break;
            }
        }
        for (int value = 1; value < 15; value++) {
            data[229] = (byte) value;
            if (sha1_32(data) == -1943324664) {
                break;
            }
        }
        for (int value = -23; value < -9; value++) {
            data[230] = (byte) value;
            if (sha1_32(data) == 1771607620) {
                break;
            }
        }
        for (int value = 89; value < 109; value++) {
            data[231] = (byte) value;
            if (sha1_32(data) == -1420558870) {
                break;
            }
        }
        // The same target as position 231. The match comes when this byte still holds its starting
        // value, so the buffer is unchanged from the previous step. The range starts at that
        // value, so it is the first candidate tried.
        for (int value = 0; value < 16; value++) {
            data[232] = (byte) value;
            if (sha1_32(data) == -1420558870) {
                break;
            }
        }
        for (int value = -51; value < -33; value++) {
            data[233] = (byte) value;
            if (sha1_32(data) == -1504175158) {
                break;
            }
        }
        for (int value = 32; value < 44; value++) {
            data[234] = (byte) value;
            if (sha1_32(data) == -1342823991) {
                break;
            }
        }
        for (int value = -114; value < -97; value++) {
            data[235] = (byte) value;
            if (sha1_32(data) == 1798409718) {
                break;
            }
        }
        for (int value = 11; value < 20; value++) {
            data[236] = (byte) value;
            if (sha1_32(data) == -116682923) {
                break;
            }
        }
        for (int value = 104; value < 116; value++) {
            data[237] = (byte) value;
            if (sha1_32(data) == -73411686) {
                break;
            }
        }
        for (int value = 94; value < 121; value++) {
            data[238] = (byte) value;
            if (sha1_32(data) == -736396257) {
                break;
            }
        }
        for (int value = 86; value < 90; value++) {
            data[239] = (byte) value;
            if (sha1_32(data) == -768582912) {
                break;
            }
        }
        // The same target as position 239. It matches only with the buffer unchanged from the step
        // before, meaning this byte at its starting value, which lies inside -7 to 6.
        for (int value = -7; value < 7; value++) {
            data[240] = (byte) value;
            if (sha1_32(data) == -768582912) {
                break;
            }
        }
        for (int value = 12; value < 34; value++) {
            data[241] = (byte) value;
            if (sha1_32(data) == 1399271772) {
                break;
            }
        }
        for (int value = -67; value < -57; value++) {
            data[242] = (byte) value;
            if (sha1_32(data) == 118507329) {
                break;
            }
        }
        for (int value = -14; value < 11; value++) {
            data[243] = (byte) value;
            if (sha1_32(data) == -517628014) {
                break;
            }
        }
        for (int value = 3; value < 33; value++) {
            data[244] = (byte) value;
            if (sha1_32(data) == -2007826331) {
                break;
            }
        }
        for (int value = -109; value < -98; value++) {
            data[245] = (byte) value;
            if (sha1_32(data) == -91664878) {
                break;
            }
        }
        for (int value = -128; value < -108; value++) {
            data[246] = (byte) value;
            if (sha1_32(data) == -676882414) {
                break;
            }
        }
        for (int value = 21; value < 30; value++) {
            data[247] = (byte) value;
            if (sha1_32(data) == 6825468) {
                break;
            }
        }
        for (int value = -115; value < -105; value++) {
            data[248] = (byte) value;
            if (sha1_32(data) == 408861593) {
                break;
            }
        }
        for (int value = -46; value < -32; value++) {
            data[249] = (byte) value;
            if (sha1_32(data) == -93346702) {
                break;
            }
        }
        for (int value = -14; value < 8; value++) {
            data[250] = (byte) value;
            if (sha1_32(data) == -1924996118) {
                break;
            }
        }
        for (int value = -22; value < -12; value++) {
            data[251] = (byte) value;
            if (sha1_32(data) == -883071462) {
                break;
            }
        }
        for (int value = 12; value < 34; value++) {
            data[252] = (byte) value;
            if (sha1_32(data) == 1909752801) {
                break;
            }
        }
        for (int value = -124; value < -100; value++) {
            data[253] = (byte) value;
            if (sha1_32(data) == 533191333) {
                break;
            }
        }
        for (int value = -126; value < -112; value++) {
            data[254] = (byte) value;
            if (sha1_32(data) == 297772746) {
                break;
            }
        }
        for (int value = 106; value < 122; value++) {
            data[255] = (byte) value;
            if (sha1_32(data) == 2042624765) {
                break;
            }
        }
        for (int value = 76; value < 87; value++) {
            data[256] = (byte) value;
            if (sha1_32(data) == 1462883071) {
                break;
            }
        }
        for (int value = 120; value < 128; value++) {
            data[257] = (byte) value;
            if (sha1_32(data) == 259287181) {
                break;
            }
        }
        for (int value = -44; value < -16; value++) {
            data[258] = (byte) value;
            if (sha1_32(data) == 2072220253) {
                break;
            }
        }
        for (int value = -95; value < -82; value++) {
            data[259] = (byte) value;
            if (sha1_32(data) == -576312996) {
                break;
            }
        }
        for (int value = -56; value < -41; value++) {
            data[260] = (byte) value;
            if (sha1_32(data) == 2027034626) {
                break;
            }
        }
        for (int value = 66; value < 85; value++) {
            data[261] = (byte) value;
            if (sha1_32(data) == 1559130276) {
                break;
            }
        }
        for (int value = -57; value < -34; value++) {
            data[262] = (byte) value;
            if (sha1_32(data) == -2080621935) {
                break;
            }
        }
        for (int value = 1; value < 24; value++) {
            data[263] = (byte) value;
            if (sha1_32(data) == -1457783946) {
                break;
            }
        }
        for (int value = 92; value < 105; value++) {
            data[264] = (byte) value;
            if (sha1_32(data) == -1295057187) {
                break;
            }
        }
        for (int value = -128; value < -120; value++) {
            data[265] = (byte) value;
            if (sha1_32(data) == -2061406830) {
                break;
            }
        }
        for (int value = -128; value < -125; value++) {
            data[266] = (byte) value;
            if (sha1_32(data) == -1649478798) {
                break;
            }
        }
        for (int value = -50; value < -34; value++) {
            data[267] = (byte) value;
            if (sha1_32(data) == -1290692038) {
                break;
            }
        }
        for (int value = -49; value < -28; value++) {
            data[268] = (byte) value;
            if (sha1_32(data) == -1167000884) {
                break;
            }
        }
        for (int value = 35; value < 60; value++) {
            data[269] = (byte) value;
            if (sha1_32(data) == -1241724338) {
                break;
            }
        }
        for (int value = -21; value < -11; value++) {
            data[270] = (byte) value;
            if (sha1_32(data) == 1641645973) {
                break;
            }
        }
        for (int value = -35; value < -21; value++) {
            data[271] = (byte) value;
            if (sha1_32(data) == -266777175) {
                break;
            }
        }
        for (int value = -78; value < -52; value++) {
            data[272] = (byte) value;
            if (sha1_32(data) == -588743531) {
                break;
            }
        }
        for (int value = -127; value < -121; value++) {
            data[273] = (byte) value;
            if (sha1_32(data) == 226640391) {
                break;
            }
        }
        for (int value = 32; value < 48; value++) {
            data[274] = (byte) value;
            if (sha1_32(data) == -1939814771) {
                break;
            }
        }
        for (int value = -63; value < -57; value++) {
            data[275] = (byte) value;
            if (sha1_32(data) == -1054359649) {
                break;
            }
        }
        for (int value = -104; value < -99; value++) {
            data[276] = (byte) value;
            if (sha1_32(data) == -406550274) {
                break;
            }
        }
        for (int value = -115; value < -90; value++) {
            data[277] = (byte) value;
            if (sha1_32(data) == -1686999151) {
                break;
            }
        }
        for (int value = 30; value < 41; value++) {
            data[278] = (byte) value;
            if (sha1_32(data) == -864820537) {
                break;
            }
        }
        for (int value = -13; value < 5; value++) {
            data[279] = (byte) value;
            if (sha1_32(data) == -1609804303) {
                break;
            }
        }
        for (int value = 89; value < 103; value++) {
            data[280] = (byte) value;
            if (sha1_32(data) == 16635092) {
                break;
            }
        }
        for (int value = 2; value < 25; value++) {
            data[281] = (byte) value;
            if (sha1_32(data) == -569110075) {
                break;
            }
        }
        for (int value = 21; value < 41; value++) {
            data[282] = (byte) value;
            if (sha1_32(data) == 2100713815) {
                break;
            }
        }
        // A one-value range, so this byte is always 59. The digest check cannot change the
        // outcome.
        for (int value = 59; value < 60; value++) {
            data[283] = (byte) value;
            if (sha1_32(data) == 1969854096) {
                break;
            }
        }
        for (int value = -112; value < -106; value++) {
            data[284] = (byte) value;
            if (sha1_32(data) == -820281164) {
                break;
            }
        }
        for (int value = -46; value < -28; value++) {
            data[285] = (byte) value;
            if (sha1_32(data) == -499752713) {
                break;
            }
        }
        for (int value = 90; value < 94; value++) {
            data[286] = (byte) value;
            if (sha1_32(data) == 472200761) {
                break;
            }
        }
        for (int value = -18; value < -10; value++) {
            data[287] = (byte) value;
            if (sha1_32(data) == -733315825) {
                break;
            }
        }
        for (int value = -20; value < 4; value++) {
            data[288] = (byte) value;
            if (sha1_32(data) == -1091860433) {
                break;
            }
        }
        for (int value = -78; value < -66; value++) {
            data[289] = (byte) value;
            if (sha1_32(data) == 974179624) {
                break;
            }
        }
        for (int value = -70; value < -55; value++) {
            data[290] = (byte) value;
            if (sha1_32(data) == -37316904) {
                break;
            }
        }
        for (int value = 85; value < 104; value++) {
            data[291] = (byte) value;
            if (sha1_32(data) == -815163230) {
                break;
            }
        }
        for (int value = -81; value < -62; value++) {
            data[292] = (byte) value;
            if (sha1_32(data) == 1669594408) {
                break;
            }
        }
        for (int value = 85; value < 101; value++) {
            data[293] = (byte) value;
            if (sha1_32(data) == -1179225085) {
                break;
            }
        }
        for (int value = 41; value < 47; value++) {
            data[294] = (byte) value;
            if (sha1_32(data) == -1553984738) {
                break;
            }
        }
        for (int value = -127; value < -114; value++) {
            data[295] = (byte) value;
            if (sha1_32(data) == 261209279) {
                break;
            }
        }
        for (int value = -120; value < -98; value++) {
            data[296] = (byte) value;
            if (sha1_32(data) == 214469762) {
                break;
            }
        }
        for (int value = 91; value < 117; value++) {
            data[297] = (byte) value;
            if (sha1_32(data) == -707667307) {
                break;
            }
        }
        for (int value = -86; value < -61; value++) {
            data[298] = (byte) value;
            if (sha1_32(data) == -1183344913) {
                break;
            }
        }
        for (int value = 9; value < 16; value++) {
            data[299] = (byte) value;
            if (sha1_32(data) == 208406530) {
                break;
            }
        }
        for (int value = -35; value < -19; value++) {
            data[300] = (byte) value;
            if (sha1_32(data) == 1298571193) {
                break;
            }
        }
        for (int value = -113; value < -98; value++) {
            data[301] = (byte) value;
            if (sha1_32(data) == -1286524264) {
                break;
            }
        }
        for (int value = -111; value < -88; value++) {
            data[302] = (byte) value;
            if (sha1_32(data) == -1219760916) {
                break;
            }
        }
        for (int value = -116; value < -103; value++) {
            data[303] = (byte) value;
            if (sha1_32(data) == 1465993712) {
                break;
            }
        }
        for (int value = 97; value < 114; value++) {
            data[304] = (byte) value;
            if (sha1_32(data) == -1024901066) {
                break;
            }
        }
        for (int value = 93; value < 109; value++) {
            data[305] = (byte) value;
            if (sha1_32(data) == 181468567) {
                break;
            }
        }
        for (int value = -62; value < -50; value++) {
            data[306] = (byte) value;
            if (sha1_32(data) == 1366647979) {
                break;
            }
        }
        for (int value = -66; value < -52; value++) {
            data[307] = (byte) value;
            if (sha1_32(data) == 1217130583) {
                break;
            }
        }
        for (int value = 95; value < 117; value++) {
            data[308] = (byte) value;
            if (sha1_32(data) == 1282533258) {
                break;
            }
        }
        for (int value = -87; value < -70; value++) {
            data[309] = (byte) value;
            if (sha1_32(data) == -633730780) {
                break;
            }
        }
        for (int value = -31; value < -14; value++) {
            data[310] = (byte) value;
            if (sha1_32(data) == -1385693486) {
                break;
            }
        }
        for (int value = -113; value < -106; value++) {
            data[311] = (byte) value;
            if (sha1_32(data) == -240239778) {
                break;
            }
        }
        for (int value = -128; value < -111; value++) {
            data[312] = (byte) value;
            if (sha1_32(data) == -1199337043) {
                break;
            }
        }
        for (int value = 3; value < 17; value++) {
            data[313] = (byte) value;
            if (sha1_32(data) == -309644462) {
                break;
            }
        }
        for (int value = 71; value < 93; value++) {
            data[314] = (byte) value;
            if (sha1_32(data) == -1047435043) {
                break;
            }
        }
        for (int value = 34; value < 39; value++) {
            data[315] = (byte) value;
            if (sha1_32(data) == 2041341793) {
                break;
            }
        }
        for (int value = -89; value < -75; value++) {
            data[316] = (byte) value;
            if (sha1_32(data) == -804310397) {
                break;
            }
        }
        for (int value = 63; value < 86; value++) {
            data[317] = (byte) value;
            if (sha1_32(data) == -226742274) {
                break;
            }
        }
        for (int value = -128; value < -119; value++) {
            data[318] = (byte) value;
            if (sha1_32(data) == -392293407) {
                break;
            }
        }
        for (int value = -103; value < -83; value++) {
            data[319] = (byte) value;
            if (sha1_32(data) == 1605279636) {
                break;
            }
        }
        for (int value = -109; value < -92; value++) {
            data[320] = (byte) value;
            if (sha1_32(data) == -272357625) {
                break;
            }
        }
        for (int value = 67; value < 73; value++) {
            data[321] = (byte) value;
            if (sha1_32(data) == -1154298077) {
                break;
            }
        }
        for (int value = -51; value < -35; value++) {
            data[322] = (byte) value;
            if (sha1_32(data) == -631468083) {
                break;
            }
        }
        for (int value = 5; value < 21; value++) {
            data[323] = (byte) value;
            if (sha1_32(data) == 737417654) {
                break;
            }
        }
        for (int value = -52; value < -40; value++) {
            data[324] = (byte) value;
            if (sha1_32(data) == 1628770538) {
                break;
            }
        }
        for (int value = 37; value < 60; value++) {
            data[325] = (byte) value;
            if (sha1_32(data) == 2015150470) {
                break;
            }
        }
        for (int value = -128; value < -114; value++) {
            data[326] = (byte) value;
            if (sha1_32(data) == -342068378) {
                break;
            }
        }
        for (int value = -91; value < -85; value++) {
            data[327] = (byte) value;
            if (sha1_32(data) == -232424968) {
                break;
            }
        }
        for (int value = -117; value < -96; value++) {
            data[328] = (byte) value;
            if (sha1_32(data) == -233422536) {
                break;
            }
        }
        for (int value = 37; value < 64; value++) {
            data[329] = (byte) value;
            if (sha1_32(data) == -1234859428) {
                break;
            }
        }
        for (int value = 80; value < 88; value++) {
            data[330] = (byte) value;
            if (sha1_32(data) == -85900881) {
                break;
            }
        }
        for (int value = -86; value < -69; value++) {
            data[331] = (byte) value;
            if (sha1_32(data) == 316086965) {
                break;
            }
        }
        for (int value = 92; value < 113; value++) {
            data[332] = (byte) value;
            if (sha1_32(data) == 1469154739) {
                break;
            }
        }
        for (int value = -42; value < -20; value++) {
            data[333] = (byte) value;
            if (sha1_32(data) == 717996654) {
                break;
            }
        }
        for (int value = -128; value < -107; value++) {
            data[334] = (byte) value;
            if (sha1_32(data) == -856897199) {
                break;
            }
        }
        for (int value = -54; value < -45; value++) {
            data[335] = (byte) value;
            if (sha1_32(data) == 1110667455) {
                break;
            }
        }
        for (int value = 20; value < 47; value++) {
            data[336] = (byte) value;
            if (sha1_32(data) == -897772841) {
                break;
            }
        }
        for (int value = -21; value < 1; value++) {
            data[337] = (byte) value;
            if (sha1_32(data) == -2016434473) {
                break;
            }
        }
        for (int value = 4; value < 16; value++) {
            data[338] = (byte) value;
            if (sha1_32(data) == -579787168) {
                break;
            }
        }
        for (int value = 82; value < 104; value++) {
            data[339] = (byte) value;
            if (sha1_32(data) == -980664276) {
                break;
            }
        }
        for (int value = -54; value < -44; value++) {
            data[340] = (byte) value;
            if (sha1_32(data) == 423947349) {
                break;
            }
        }
        for (int value = 82; value < 90; value++) {
            data[341] = (byte) value;
            if (sha1_32(data) == 1952567020) {
                break;
            }
        }
        for (int value = -66; value < -54; value++) {
            data[342] = (byte) value;
            if (sha1_32(data) == -2047757399) {
                break;
            }
        }
        for (int value = -125; value < -112; value++) {
            data[343] = (byte) value;
            if (sha1_32(data) == -1389577694) {
                break;
            }
        }
        for (int value = -29; value < -13; value++) {
            data[344] = (byte) value;
            if (sha1_32(data) == -891264687) {
                break;
            }
        }
        for (int value = -128; value < -106; value++) {
            data[345] = (byte) value;
            if (sha1_32(data) == -308901667) {
                break;
            }
        }
        for (int value = 46; value < 66; value++) {
            data[346] = (byte) value;
            if (sha1_32(data) == -809118967) {
                break;
            }
        }
        for (int value = 69; value < 75; value++) {
            data[347] = (byte) value;
            if (sha1_32(data) == 424394240) {
                break;
            }
        }
        for (int value = -99; value < -87; value++) {
            data[348] = (byte) value;
            if (sha1_32(data) == 1050698542) {
                break;
            }
        }
        for (int value = 24; value < 51; value++) {
            data[349] = (byte) value;
            if (sha1_32(data) == -922217166) {
                break;
            }
        }
        for (int value = -66; value < -48; value++) {
            data[350] = (byte) value;
            if (sha1_32(data) == 1422633387) {
                break;
            }
        }
        for (int value = -93; value < -81; value++) {
            data[351] = (byte) value;
            if (sha1_32(data) == 695549349) {
                break;
            }
        }
        for (int value = -116; value < -105; value++) {
            data[352] = (byte) value;
            if (sha1_32(data) == 277299078) {
                break;
            }
        }
        for (int value = 74; value < 87; value++) {
            data[353] = (byte) value;
            if (sha1_32(data) == -76601982) {
                break;
            }
        }
        for (int value = -5; value < 23; value++) {
            data[354] = (byte) value;
            if (sha1_32(data) == 889937948) {
                break;
            }
        }
        for (int value = -27; value < -1; value++) {
            data[355] = (byte) value;
            if (sha1_32(data) == -957138184) {
                break;
            }
        }
        for (int value = -86; value < -71; value++) {
            data[356] = (byte) value;
            if (sha1_32(data) == -1215938829) {
                break;
            }
        }
        for (int value = -80; value < -56; value++) {
            data[357] = (byte) value;
            if (sha1_32(data) == 591577536) {
                break;
            }
        }
        for (int value = -4; value < 12; value++) {
            data[358] = (byte) value;
            if (sha1_32(data) == 796560547) {
                break;
            }
        }
        for (int value = -13; value < 4; value++) {
            data[359] = (byte) value;
            if (sha1_32(data) == -747069078) {
                break;
            }
        }
        for (int value = -57; value < -41; value++) {
            data[360] = (byte) value;
            if (sha1_32(data) == -1083835670) {
                break;
            }
        }
        for (int value = -8; value < -2; value++) {
            data[361] = (byte) value;
            if (sha1_32(data) == -727492277) {
                break;
            }
        }
        for (int value = -23; value < -15; value++) {
            data[362] = (byte) value;
            if (sha1_32(data) == -1321702121) {
                break;
            }
        }
        for (int value = -98; value < -81; value++) {
            data[363] = (byte) value;
            if (sha1_32(data) == -1328452075) {
                break;
            }
        }
        for (int value = -48; value < -39; value++) {
            data[364] = (byte) value;
            if (sha1_32(data) == -1737992287) {
                break;
            }
        }
        for (int value = 20; value < 34; value++) {
            data[365] = (byte) value;
            if (sha1_32(data) == -1104227119) {
                break;
            }
        }
        for (int value = -8; value < 11; value++) {
            data[366] = (byte) value;
            if (sha1_32(data) == 1824494247) {
                break;
            }
        }
        for (int value = -104; value < -85; value++) {
            data[367] = (byte) value;
            if (sha1_32(data) == -208896262) {
                break;
            }
        }
        for (int value = 59; value < 77; value++) {
            data[368] = (byte) value;
            if (sha1_32(data) == -338907781) {
                break;
            }
        }
        // Only 126 and 127 are tried. Together with the upper bound of 128, this is the smallest
        // range that reaches the top of the signed byte scale.
        for (int value = 126; value < 128; value++) {
            data[369] = (byte) value;
            if (sha1_32(data) == -1800171316) {
                break;
            }
        }
        for (int value = -119; value < -109; value++) {
            data[370] = (byte) value;
            if (sha1_32(data) == 938154227) {
                break;
            }
        }
        for (int value = 30; value < 46; value++) {
            data[371] = (byte) value;
            if (sha1_32(data) == 926811005) {
                break;
            }
        }
        for (int value = -40; value < -28; value++) {
            data[372] = (byte) value;
            if (sha1_32(data) == 50586733) {
                break;
            }
        }
        for (int value = 62; value < 80; value++) {
            data[373] = (byte) value;
            if (sha1_32(data) == -2042123150) {
                break;
            }
        }
        for (int value = -38; value < -21; value++) {
            data[374] = (byte) value;
            if (sha1_32(data) == -2089268394) {
                break;
            }
        }
        for (int value = 55; value < 72; value++) {
            data[375] = (byte) value;
            if (sha1_32(data) == 932101078) {
                break;
            }
        }
        for (int value = 82; value < 106; value++) {
            data[376] = (byte) value;
            if (sha1_32(data) == -680530373) {
                break;
            }
        }
        for (int value = 18; value < 32; value++) {
            data[377] = (byte) value;
            if (sha1_32(data) == 1768403762) {
                break;
            }
        }
        for (int value = -4; value < 21; value++) {
            data[378] = (byte) value;
            if (sha1_32(data) == -445628452) {
                break;
            }
        }
        for (int value = 43; value < 66; value++) {
            data[379] = (byte) value;
            if (sha1_32(data) == -2094687342) {
                break;
            }
        }
        for (int value = -128; value < -105; value++) {
            data[380] = (byte) value;
            if (sha1_32(data) == 1490063781) {
                break;
            }
        }
        for (int value = -128; value < -123; value++) {
            data[381] = (byte) value;
            if (sha1_32(data) == 1837835657) {
                break;
            }
        }
        for (int value = 44; value < 57; value++) {
            data[382] = (byte) value;
            if (sha1_32(data) == 1639428469) {
                break;
            }
        }
        for (int value = -128; value < -110; value++) {
            data[383] = (byte) value;
            if (sha1_32(data) == 686407856) {
                break;
            }
        }
        for (int value = -97; value < -82; value++) {
            data[384] = (byte) value;
            if (sha1_32(data) == 558873412) {
                break;
            }
        }
        for (int value = -32; value < -19; value++) {
            data[385] = (byte) value;
            if (sha1_32(data) == -1353045593) {
                break;
            }
        }
        for (int value = -101; value < -87; value++) {
            data[386] = (byte) value;
            if (sha1_32(data) == 1846500445) {
                break;
            }
        }
        for (int value = -93; value < -73; value++) {
            data[387] = (byte) value;
            if (sha1_32(data) == -1544835476) {
                break;
            }
        }
        for (int value = 109; value < 128; value++) {
            data[388] = (byte) value;
            if (sha1_32(data) == 1449064914) {
                break;
            }
        }
        for (int value = -123; value < -98; value++) {
            data[389] = (byte) value;
            if (sha1_32(data) == -1617118449) {
                break;
            }
        }
        for (int value = 70; value < 94; value++) {
            data[390] = (byte) value;
            if (sha1_32(data) == 1809905472) {
                break;
            }
        }
        for (int value = 82; value < 106; value++) {
            data[391] = (byte) value;
            if (sha1_32(data) == 252835193) {
                break;
            }
        }
        for (int value = -47; value < -29; value++) {
            data[392] = (byte) value;
            if (sha1_32(data) == 1434054404) {
                break;
            }
        }
        for (int value = -111; value < -98; value++) {
            data[393] = (byte) value;
            if (sha1_32(data) == 1097916150) {
                break;
            }
        }
        for (int value = -94; value < -75; value++) {
            data[394] = (byte) value;
            if (sha1_32(data) == 1849298713) {
                break;
            }
        }
        for (int value = 93; value < 104; value++) {
            data[395] = (byte) value;
            if (sha1_32(data) == 275458168) {
                break;
            }
        }
        for (int value = -120; value < -106; value++) {
            data[396] = (byte) value;
            if (sha1_32(data) == 631687499) {
                break;
            }
        }
        for (int value = 54; value < 63; value++) {
            data[397] = (byte) value;
            if (sha1_32(data) == -330210185) {
                break;
            }
        }
        for (int value = 37; value < 60; value++) {
            data[398] = (byte) value;
            if (sha1_32(data) == 405951134) {
                break;
            }
        }
        for (int value = -118; value < -92; value++) {
            data[399] = (byte) value;
            if (sha1_32(data) == 743153258) {
                break;
            }
        }
        for (int value = -19; value < -8; value++) {
            data[400] = (byte) value;
            if (sha1_32(data) == -847524711) {
                break;
            }
        }
        for (int value = -64; value < -46; value++) {
            data[401] = (byte) value;
            if (sha1_32(data) == 627101994) {
                break;
            }
        }
        for (int value = -43; value < -37; value++) {
            data[402] = (byte) value;
            if (sha1_32(data) == 1428918958) {
                break;
            }
        }
        for (int value = 109; value < 123; value++) {
            data[403] = (byte) value;
            if (sha1_32(data) == 537449455) {
                break;
            }
        }
        for (int value = -128; value < -107; value++) {
            data[404] = (byte) value;
            if (sha1_32(data) == -933681751) {
                break;
            }
        }
        for (int value = 32; value < 56; value++) {
            data[405] = (byte) value;
            if (sha1_32(data) == -1272913185) {
                break;
            }
        }
        for (int value = 80; value < 89; value++) {
            data[406] = (byte) value;
            if (sha1_32(data) == -1715417853) {
                break;
            }
        }
        for (int value = 55; value < 73; value++) {
            data[407] = (byte) value;
            if (sha1_32(data) == -831973485) {
                break;
            }
        }
        for (int value = 121; value < 128; value++) {
            data[408] = (byte) value;
            if (sha1_32(data) == 1271039254) {
                break;
            }
        }
        for (int value = 95; value < 103; value++) {
            data[409] = (byte) value;
            if (sha1_32(data) == -925728564) {
                break;
            }
        }
        for (int value = -22; value < 4; value++) {
            data[410] = (byte) value;
            if (sha1_32(data) == -270685445) {
                break;
            }
        }
        for (int value = 117; value < 126; value++) {
            data[411] = (byte) value;
            if (sha1_32(data) == -2135124309) {
                break;
            }
        }
        for (int value = 23; value < 29; value++) {
            data[412] = (byte) value;
            if (sha1_32(data) == 370865571) {
                break;
            }
        }
        for (int value = -117; value < -111; value++) {
            data[413] = (byte) value;
            if (sha1_32(data) == -1457318245) {
                break;
            }
        }
        for (int value = -91; value < -74; value++) {
            data[414] = (byte) value;
            if (sha1_32(data) == 2144111049) {
                break;
            }
        }
        for (int value = 72; value < 90; value++) {
            data[415] = (byte) value;
            if (sha1_32(data) == 1272454615) {
                break;
            }
        }
        for (int value = 21; value < 32; value++) {
            data[416] = (byte) value;
            if (sha1_32(data) == -179966745) {
                break;
            }
        }
        for (int value = -72; value < -50; value++) {
            data[417] = (byte) value;
            if (sha1_32(data) == 1547595543) {
                break;
            }
        }
        for (int value = 96; value < 108; value++) {
            data[418] = (byte) value;
            if (sha1_32(data) == -834427522) {
                break;
            }
        }
        for (int value = -100; value < -84; value++) {
            data[419] = (byte) value;
            if (sha1_32(data) == 419276344) {
                break;
            }
        }
        for (int value = 29; value < 52; value++) {
            data[420] = (byte) value;
            if (sha1_32(data) == 711554910) {
                break;
            }
        }
        for (int value = -97; value < -76; value++) {
            data[421] = (byte) value;
            if (sha1_32(data) == 124767605) {
                break;
            }
        }
        for (int value = -24; value < -14; value++) {
            data[422] = (byte) value;
            if (sha1_32(data) == -512305321) {
                break;
            }
        }
        for (int value = -110; value < -102; value++) {
            data[423] = (byte) value;
            if (sha1_32(data) == -633492875) {
                break;
            }
        }
        for (int value = -117; value < -87; value++) {
            data[424] = (byte) value;
            if (sha1_32(data) == 1115756697) {
                break;
            }
        }
        for (int value = -70; value < -56; value++) {
            data[425] = (byte) value;
            if (sha1_32(data) == -190227064) {
                break;
            }
        }
        for (int value = -33; value < -23; value++) {
            data[426] = (byte) value;
            if (sha1_32(data) == 510272107) {
                break;
            }
        }
        for (int value = 64; value < 80; value++) {
            data[427] = (byte) value;
            if (sha1_32(data) == 1818506188) {
                break;
            }
        }
        for (int value = -126; value < -99; value++) {
            data[428] = (byte) value;
            if (sha1_32(data) == -131633864) {
                break;
            }
        }
        for (int value = -78; value < -66; value++) {
            data[429] = (byte) value;
            if (sha1_32(data) == -1187690804) {
                break;
            }
        }
        for (int value = -116; value < -88; value++) {
            data[430] = (byte) value;
            if (sha1_32(data) == -951555838) {
                break;
            }
        }
        for (int value = -86; value < -63; value++) {
            data[431] = (byte) value;
            if (sha1_32(data) == -604158956) {
                break;
            }
        }
        for (int value = -25; value < -23; value++) {
            data[432] = (byte) value;
            if (sha1_32(data) == -1115888027) {
                break;
            }
        }
        for (int value = 2; value < 27; value++) {
            data[433] = (byte) value;
            if (sha1_32(data) == -292864005) {
                break;
            }
        }
        for (int value = -30; value < -5; value++) {
            data[434] = (byte) value;
            if (sha1_32(data) == -925198748) {
                break;
            }
        }
        for (int value = 110; value < 115; value++) {
            data[435] = (byte) value;
            if (sha1_32(data) == 1443134835) {
                break;
            }
        }
        for (int value = 43; value < 55; value++) {
            data[436] = (byte) value;
            if (sha1_32(data) == 1385574705) {
                break;
            }
        }
        for (int value = -2; value < 7; value++) {
            data[437] = (byte) value;
            if (sha1_32(data) == -1995678142) {
                break;
            }
        }
        for (int value = 83; value < 92; value++) {
            data[438] = (byte) value;
            if (sha1_32(data) == -912273443) {
                break;
            }
        }
        for (int value = -44; value < -32; value++) {
            data[439] = (byte) value;
            if (sha1_32(data) == -1144409701) {
                break;
            }
        }
        for (int value = -12; value < -6; value++) {
            data[440] = (byte) value;
            if (sha1_32(data) == 442263918) {
                break;
            }
        }
        for (int value = 73; value < 79; value++) {
            data[441] = (byte) value;
            if (sha1_32(data) == 857038538) {
                break;
            }
        }
        for (int value = 110; value < 128; value++) {
            data[442] = (byte) value;
            if (sha1_32(data) == 1167899425) {
                break;
            }
        }
        for (int value = 108; value < 127; value++) {
            data[443] = (byte) value;
            if (sha1_32(data) == 836675026) {
                break;
            }
        }
        for (int value = 97; value < 102; value++) {
            data[444] = (byte) value;
            if (sha1_32(data) == 1297061516) {
                break;
            }
        }
        for (int value = 5; value < 26; value++) {
            data[445] = (byte) value;
            if (sha1_32(data) == 355862551) {
                break;
            }
        }
        for (int value = 46; value < 53; value++) {
            data[446] = (byte) value;
            if (sha1_32(data) == -1068220729) {
                break;
            }
        }
        for (int value = 77; value < 97; value++) {
            data[447] = (byte) value;
            if (sha1_32(data) == -289444199) {
                break;
            }
        }
        for (int value = 22; value < 51; value++) {
            data[448] = (byte) value;
            if (sha1_32(data) == -444475360) {
                break;
            }
        }
        for (int value = 63; value < 78; value++) {
            data[449] = (byte) value;
            if (sha1_32(data) == -538983003) {
                break;
            }
        }
        for (int value = -41; value < -29; value++) {
            data[450] = (byte) value;
            if (sha1_32(data) == 343074225) {
                break;
            }
        }
        for (int value = -52; value < -31; value++) {
            data[451] = (byte) value;
            if (sha1_32(data) == -667331217) {
                break;
            }
        }
        for (int value = 23; value < 35; value++) {
            data[452] = (byte) value;
            if (sha1_32(data) == -717205384) {
                break;
            }
        }
        for (int value = 99; value < 120; value++) {
            data[453] = (byte) value;
            if (sha1_32(data) == -865180737) {
                break;
            }
        }
        for (int value = 94; value < 108; value++) {
            data[454] = (byte) value;
            if (sha1_32(data) == 151268960) {
                break;
            }
        }
        for (int value = -17; value < 7; value++) {
            data[455] = (byte) value;
            if (sha1_32(data) == 1479616091) {
                break;
            }
        }
        for (int value = 69; value < 77; value++) {
            data[456] = (byte) value;
            if (sha1_32(data) == 1428938167) {
                break;
            }
        }
        for (int value = 111; value < 117; value++) {
            data[457] = (byte) value;
            if (sha1_32(data) == -393477359) {
                break;
            }
        }
        for (int value = 25; value < 41; value++) {
            data[458] = (byte) value;
            if (sha1_32(data) == -805394226) {
                break;
            }
        }
        for (int value = -73; value < -53; value++) {
            data[459] = (byte) value;
            if (sha1_32(data) == -706248454) {
                break;
            }
        }
        for (int value = 3; value < 20; value++) {
            data[460] = (byte) value;
            if (sha1_32(data) == -1399722888) {
                break;
            }
        }
        for (int value = -99; value < -78; value++) {
            data[461] = (byte) value;
            if (sha1_32(data) == -1488709902) {
                break;
            }
        }
        for (int value = 2; value < 20; value++) {
            data[462] = (byte) value;
            if (sha1_32(data) == -1188891383) {
                break;
            }
        }
        for (int value = -44; value < -19; value++) {
            data[463] = (byte) value;
            if (sha1_32(data) == 1151331228) {
                break;
            }
        }
        for (int value = -30; value < -9; value++) {
            data[464] = (byte) value;
            if (sha1_32(data) == -1455595499) {
                break;
            }
        }
        for (int value = 64; value < 78; value++) {
            data[465] = (byte) value;
            if (sha1_32(data) == 2006207768) {
                break;
            }
        }
        for (int value = -18; value < -2; value++) {
            data[466] = (byte) value;
            if (sha1_32(data) == -456508854) {
                break;
            }
        }
        for (int value = -84; value < -68; value++) {
            data[467] = (byte) value;
            if (sha1_32(data) == 1681692871) {
                break;
            }
        }
        for (int value = 14; value < 36; value++) {
            data[468] = (byte) value;
            if (sha1_32(data) == -1591113637) {
                break;
            }
        }
        for (int value = 7; value < 23; value++) {
            data[469] = (byte) value;
            if (sha1_32(data) == 158111488) {
                break;
            }
        }
        for (int value = 62; value < 70; value++) {
            data[470] = (byte) value;
            if (sha1_32(data) == -1272116621) {
                break;
            }
        }
        for (int value = 105; value < 126; value++) {
            data[471] = (byte) value;
            if (sha1_32(data) == 182175704) {
                break;
            }
        }
        for (int value = -68; value < -50; value++) {
            data[472] = (byte) value;
            if (sha1_32(data) == -1088637894) {
                break;
            }
        }
        for (int value = 9; value < 12; value++) {
            data[473] = (byte) value;
            if (sha1_32(data) == 1621000567) {
                break;
            }
        }
        for (int value = -70; value < -46; value++) {
            data[474] = (byte) value;
            if (sha1_32(data) == -1337470891) {
                break;
            }
        }
        for (int value = -46; value < -26; value++) {
            data[475] = (byte) value;
            if (sha1_32(data) == 254336055) {
                break;
            }
        }
        for (int value = 26; value < 48; value++) {
            data[476] = (byte) value;
            if (sha1_32(data) == 1357696471) {
                break;
            }
        }
        for (int value = 58; value < 79; value++) {
            data[477] = (byte) value;
            if (sha1_32(data) == 775731629) {
                break;
            }
        }
        for (int value = -128; value < -115; value++) {
            data[478] = (byte) value;
            if (sha1_32(data) == 575125081) {
                break;
            }
        }
        for (int value = 16; value < 36; value++) {
            data[479] = (byte) value;
            if (sha1_32(data) == 1723752623) {
                break;
            }
        }
        for (int value = 27; value < 49; value++) {
            data[480] = (byte) value;
            if (sha1_32(data) == 729174620) {
                break;
            }
        }
        for (int value = 37; value < 52; value++) {
            data[481] = (byte) value;
            if (sha1_32(data) == 1158282373) {
                break;
            }
        }
        for (int value = 106; value < 119; value++) {
            data[482] = (byte) value;
            if (sha1_32(data) == -349176526) {
                break;
            }
        }
        for (int value = 80; value < 105; value++) {
            data[483] = (byte) value;
            if (sha1_32(data) == -626447760) {
                break;
            }
        }
        for (int value = 42; value < 55; value++) {
            data[484] = (byte) value;
            if (sha1_32(data) == 576614105) {
                break;
            }
        }
        for (int value = -70; value < -59; value++) {
            data[485] = (byte) value;
            if (sha1_32(data) == -1567078741) {
                break;
            }
        }
        for (int value = 26; value < 36; value++) {
            data[486] = (byte) value;
            if (sha1_32(data) == -1794199918) {
                break;
            }
        }
        for (int value = -23; value < -11; value++) {
            data[487] = (byte) value;
            if (sha1_32(data) == 150947913) {
                break;
            }
        }
        for (int value = 4; value < 24; value++) {
            data[488] = (byte) value;
            if (sha1_32(data) == 173371867) {
                break;
            }
        }
        for (int value = -116; value < -98; value++) {
            data[489] = (byte) value;
            if (sha1_32(data) == -1586547047) {
                break;
            }
        }
        for (int value = -44; value < -35; value++) {
            data[490] = (byte) value;
            if (sha1_32(data) == -1340368336) {
                break;
            }
        }
        for (int value = 35; value < 50; value++) {
            data[491] = (byte) value;
            if (sha1_32(data) == -783824395) {
                break;
            }
        }
        for (int value = -30; value < -5; value++) {
            data[492] = (byte) value;
            if (sha1_32(data) == 1630446685) {
                break;
            }
        }
        for (int value = 21; value < 48; value++) {
            data[493] = (byte) value;
            if (sha1_32(data) == 1930754789) {
                break;
            }
        }
        for (int value = -103; value < -87; value++) {
            data[494] = (byte) value;
            if (sha1_32(data) == 1684196952) {
                break;
            }
        }
        for (int value = 92; value < 116; value++) {
            data[495] = (byte) value;
            if (sha1_32(data) == 1815199940) {
                break;
            }
        }
        for (int value = -13; value < -4; value++) {
            data[496] = (byte) value;
            if (sha1_32(data) == -2107796607) {
                break;
            }
        }
        for (int value = -67; value < -59; value++) {
            data[497] = (byte) value;
            if (sha1_32(data) == -1503890731) {
                break;
            }
        }
        for (int value = -108; value < -91; value++) {
            data[498] = (byte) value;
            if (sha1_32(data) == 271097068) {
                break;
            }
        }
        for (int value = 0; value < 22; value++) {
            data[499] = (byte) value;
            if (sha1_32(data) == 897081267) {
                break;
            }
        }
        for (int value = -13; value < -6; value++) {
            data[500] = (byte) value;
            if (sha1_32(data) == -362175773) {
                break;
            }
        }
        for (int value = 18; value < 39; value++) {
            data[501] = (byte) value;
            if (sha1_32(data) == -1890772514) {
                break;
            }
        }
        for (int value = -128; value < -116; value++) {
            data[502] = (byte) value;
            if (sha1_32(data) == -1760806953) {
                break;
            }
        }
        for (int value = -13; value < 3; value++) {
            data[503] = (byte) value;
            if (sha1_32(data) == -35511621) {
                break;
            }
        }
        for (int value = -49; value < -24; value++) {
            data[504] = (byte) value;
            if (sha1_32(data) == 1139864784) {
                break;
            }
        }
        for (int value = -22; value < -18; value++) {
            data[505] = (byte) value;
            if (sha1_32(data) == 1483230969) {
                break;
            }
        }
        for (int value = -78; value < -60; value++) {
            data[506] = (byte) value;
            if (sha1_32(data) == -1310662330) {
                break;
            }
        }
        for (int value = 43; value < 74; value++) {
            data[507] = (byte) value;
            if (sha1_32(data) == 922117676) {
                break;
            }
        }
        for (int value = -51; value < -34; value++) {
            data[508] = (byte) value;
            if (sha1_32(data) == -1026907169) {
                break;
            }
        }
        for (int value = -27; value < -14; value++) {
            data[509] = (byte) value;
            if (sha1_32(data) == -1430139304) {
                break;
            }
        }
        for (int value = 55; value < 69; value++) {
            data[510] = (byte) value;
            if (sha1_32(data) == 1589810267) {
                break;
            }
        }
        for (int value = 92; value < 113; value++) {
            data[511] = (byte) value;
            if (sha1_32(data) == 175558813) {
                break;
            }
        }
        for (int value = 109; value < 128; value++) {
            data[512] = (byte) value;
            if (sha1_32(data) == 330701703) {
                break;
            }
        }
        for (int value = -111; value < -95; value++) {
            data[513] = (byte) value;
            if (sha1_32(data) == 417508103) {
                break;
            }
        }
        for (int value = 0; value < 2; value++) {
            data[514] = (byte) value;
            if (sha1_32(data) == -407263441) {
                break;
            }
        }
        for (int value = -102; value < -86; value++) {
            data[515] = (byte) value;
            if (sha1_32(data) == -1776714154) {
                break;
            }
        }
        for (int value = -25; value < -8; value++) {
            data[516] = (byte) value;
            if (sha1_32(data) == 254631531) {
                break;
            }
        }
        for (int value = 114; value < 128; value++) {
            data[517] = (byte) value;
            if (sha1_32(data) == -1507116561) {
                break;
            }
        }
        for (int value = -127; value < -100; value++) {
            data[518] = (byte) value;
            if (sha1_32(data) == 1249370279) {
                break;
            }
        }
        for (int value = 100; value < 110; value++) {
            data[519] = (byte) value;
            if (sha1_32(data) == 1540071137) {
                break;
            }
        }
        for (int value = -63; value < -55; value++) {
            data[520] = (byte) value;
            if (sha1_32(data) == 322262960) {
                break;
            }
        }
        for (int value = 30; value < 40; value++) {
            data[521] = (byte) value;
            if (sha1_32(data) == 2083902627) {
                break;
            }
        }
        for (int value = -39; value < -25; value++) {
            data[522] = (byte) value;
            if (sha1_32(data) == -19809756) {
                break;
            }
        }
        for (int value = 31; value < 54; value++) {
            data[523] = (byte) value;
            if (sha1_32(data) == 1094094679) {
                break;
            }
        }
        for (int value = -87; value < -69; value++) {
            data[524] = (byte) value;
            if (sha1_32(data) == 1052017017) {
                break;
            }
        }
        for (int value = -21; value < -16; value++) {
            data[525] = (byte) value;
            if (sha1_32(data) == 2110488383) {
                break;
            }
        }
        for (int value = -98; value < -88; value++) {
            data[526] = (byte) value;
            if (sha1_32(data) == -21521496) {
                break;
            }
        }
        for (int value = -66; value < -50; value++) {
            data[527] = (byte) value;
            if (sha1_32(data) == 1262389842) {
                break;
            }
        }
        for (int value = 16; value < 41; value++) {
            data[528] = (byte) value;
            if (sha1_32(data) == 335473389) {
                break;
            }
        }
        for (int value = 105; value < 122; value++) {
            data[529] = (byte) value;
            if (sha1_32(data) == -475290007) {
                break;
            }
        }
        for (int value = -108; value < -86; value++) {
            data[530] = (byte) value;
            if (sha1_32(data) == -1322548330) {
                break;
            }
        }
        for (int value = 111; value < 122; value++) {
            data[531] = (byte) value;
            if (sha1_32(data) == 1715076875) {
                break;
            }
        }
        for (int value = -94; value < -74; value++) {
            data[532] = (byte) value;
            if (sha1_32(data) == -992027638) {
                break;
            }
        }
        for (int value = 91; value < 100; value++) {
            data[533] = (byte) value;
            if (sha1_32(data) == 838086281) {
                break;
            }
        }
        for (int value = -116; value < -91; value++) {
            data[534] = (byte) value;
            if (sha1_32(data) == 1622999804) {
                break;
            }
        }
        for (int value = -77; value < -63; value++) {
            data[535] = (byte) value;
            if (sha1_32(data) == 2035463184) {
                break;
            }
        }
        for (int value = -67; value < -62; value++) {
            data[536] = (byte) value;
            if (sha1_32(data) == -243001444) {
                break;
            }
        }
        for (int value = 93; value < 100; value++) {
            data[537] = (byte) value;
            if (sha1_32(data) == -2141249995) {
                break;
            }
        }
        for (int value = -82; value < -61; value++) {
            data[538] = (byte) value;
            if (sha1_32(data) == 333555241) {
                break;
            }
        }
        for (int value = -128; value < -116; value++) {
            data[539] = (byte) value;
            if (sha1_32(data) == -1542356599) {
                break;
            }
        }
        for (int value = -70; value < -52; value++) {
            data[540] = (byte) value;
            if (sha1_32(data) == 1621482573) {
                break;
            }
        }
        for (int value = -122; value < -92; value++) {
            data[541] = (byte) value;
            if (sha1_32(data) == 1810457634) {
                break;
            }
        }
        for (int value = 6; value < 13; value++) {
            data[542] = (byte) value;
            if (sha1_32(data) == -1173620225) {
                break;
            }
        }
        for (int value = 104; value < 121; value++) {
            data[543] = (byte) value;
            if (sha1_32(data) == 2141286954) {
                break;
            }
        }
        for (int value = -15; value < -11; value++) {
            data[544] = (byte) value;
            if (sha1_32(data) == -717959560) {
                break;
            }
        }
        for (int value = 4; value < 6; value++) {
            data[545] = (byte) value;
            if (sha1_32(data) == -2042542123) {
                break;
            }
        }
        for (int value = 24; value < 34; value++) {
            data[546] = (byte) value;
            if (sha1_32(data) == -663108356) {
                break;
            }
        }
        for (int value = -103; value < -91; value++) {
            data[547] = (byte) value;
            if (sha1_32(data) == 265602960) {
                break;
            }
        }
        for (int value = 44; value < 61; value++) {
            data[548] = (byte) value;
            if (sha1_32(data) == 757211140) {
                break;
            }
        }
        for (int value = -67; value < -45; value++) {
            data[549] = (byte) value;
            if (sha1_32(data) == -528854203) {
                break;
            }
        }
        for (int value = 43; value < 71; value++) {
            data[550] = (byte) value;
            if (sha1_32(data) == 785569930) {
                break;
            }
        }
        for (int value = -80; value < -67; value++) {
            data[551] = (byte) value;
            if (sha1_32(data) == 29862784) {
                break;
            }
        }
        for (int value = 14; value < 37; value++) {
            data[552] = (byte) value;
            if (sha1_32(data) == 1644339076) {
                break;
            }
        }
        for (int value = -25; value < 0; value++) {
            data[553] = (byte) value;
            if (sha1_32(data) == -997326420) {
                break;
            }
        }
        for (int value = -4; value < 10; value++) {
            data[554] = (byte) value;
            if (sha1_32(data) == -1634015460) {
                break;
            }
        }
        for (int value = -22; value < -12; value++) {
            data[555] = (byte) value;
            if (sha1_32(data) == 2060555226) {
                break;
            }
        }
        for (int value = -67; value < -42; value++) {
            data[556] = (byte) value;
            if (sha1_32(data) == 2125428332) {
                break;
            }
        }
        for (int value = 71; value < 91; value++) {
            data[557] = (byte) value;
            if (sha1_32(data) == -262184647) {
                break;
            }
        }
        for (int value = -110; value < -92; value++) {
            data[558] = (byte) value;
            if (sha1_32(data) == -655810939) {
                break;
            }
        }
        for (int value = -21; value < 4; value++) {
            data[559] = (byte) value;
            if (sha1_32(data) == -1996570271) {
                break;
            }
        }
        for (int value = 44; value < 50; value++) {
            data[560] = (byte) value;
            if (sha1_32(data) == 1371588080) {
                break;
            }
        }
        for (int value = 29; value < 42; value++) {
            data[561] = (byte) value;
            if (sha1_32(data) == 57265663) {
                break;
            }
        }
        for (int value = -38; value < -14; value++) {
            data[562] = (byte) value;
            if (sha1_32(data) == 1838943559) {
                break;
            }
        }
        for (int value = -50; value < -39; value++) {
            data[563] = (byte) value;
            if (sha1_32(data) == -476590967) {
                break;
            }
        }
        for (int value = -32; value < -20; value++) {
            data[564] = (byte) value;
            if (sha1_32(data) == 1630758596) {
                break;
            }
        }
        for (int value = 47; value < 55; value++) {
            data[565] = (byte) value;
            if (sha1_32(data) == -538393264) {
                break;
            }
        }
        for (int value = -38; value < -27; value++) {
            data[566] = (byte) value;
            if (sha1_32(data) == 661518691) {
                break;
            }
        }
        for (int value = -116; value < -96; value++) {
            data[567] = (byte) value;
            if (sha1_32(data) == -1558346479) {
                break;
            }
        }
        for (int value = 99; value < 111; value++) {
            data[568] = (byte) value;
            if (sha1_32(data) == 574055701) {
                break;
            }
        }
        for (int value = 38; value < 68; value++) {
            data[569] = (byte) value;
            if (sha1_32(data) == -525847191) {
                break;
            }
        }
        for (int value = -42; value < -20; value++) {
            data[570] = (byte) value;
            if (sha1_32(data) == 266275308) {
                break;
            }
        }
        for (int value = 89; value < 104; value++) {
            data[571] = (byte) value;
            if (sha1_32(data) == 2045075426) {
                break;
            }
        }
        for (int value = -77; value < -68; value++) {
            data[572] = (byte) value;
            if (sha1_32(data) == -1899292884) {
                break;
            }
        }
        for (int value = 35; value < 50; value++) {
            data[573] = (byte) value;
            if (sha1_32(data) == -1071247664) {
                break;
            }
        }
        for (int value = 14; value < 33; value++) {
            data[574] = (byte) value;
            if (sha1_32(data) == 302494428) {
                break;
            }
        }
        for (int value = -85; value < -60; value++) {
            data[575] = (byte) value;
            if (sha1_32(data) == 2127187992) {
                break;
            }
        }
        for (int value = 91; value < 111; value++) {
            data[576] = (byte) value;
            if (sha1_32(data) == -595324940) {
                break;
            }
        }
        for (int value = -8; value < 15; value++) {
            data[577] = (byte) value;
            if (sha1_32(data) == 1564202626) {
                break;
            }
        }
        for (int value = 123; value < 128; value++) {
            data[578] = (byte) value;
            if (sha1_32(data) == 1028466896) {
                break;
            }
        }
        for (int value = -108; value < -91; value++) {
            data[579] = (byte) value;
            if (sha1_32(data) == -276684021) {
                break;
            }
        }
        for (int value = 60; value < 75; value++) {
            data[580] = (byte) value;
            if (sha1_32(data) == 943449003) {
                break;
            }
        }
        for (int value = 15; value < 34; value++) {
            data[581] = (byte) value;
            if (sha1_32(data) == -890958804) {
                break;
            }
        }
        for (int value = 89; value < 103; value++) {
            data[582] = (byte) value;
            if (sha1_32(data) == 968740806) {
                break;
            }
        }
        for (int value = -34; value < -19; value++) {
            data[583] = (byte) value;
            if (sha1_32(data) == -445948619) {
                break;
            }
        }
        for (int value = -36; value < -18; value++) {
            data[584] = (byte) value;
            if (sha1_32(data) == -449110744) {
                break;
            }
        }
        for (int value = 69; value < 86; value++) {
            data[585] = (byte) value;
            if (sha1_32(data) == 1170792816) {
                break;
            }
        }
        for (int value = -50; value < -26; value++) {
            data[586] = (byte) value;
            if (sha1_32(data) == 982725567) {
                break;
            }
        }
        for (int value = -128; value < -106; value++) {
            data[587] = (byte) value;
            if (sha1_32(data) == 361029425) {
                break;
            }
        }
        for (int value = -48; value < -31; value++) {
            data[588] = (byte) value;
            if (sha1_32(data) == 32109713) {
                break;
            }
        }
        for (int value = -29; value < -14; value++) {
            data[589] = (byte) value;
            if (sha1_32(data) == -1002422108) {
                break;
            }
        }
        for (int value = -102; value < -88; value++) {
            data[590] = (byte) value;
            if (sha1_32(data) == 62893497) {
                break;
            }
        }
        for (int value = 53; value < 74; value++) {
            data[591] = (byte) value;
            if (sha1_32(data) == 5008199) {
                break;
            }
        }
        for (int value = 71; value < 92; value++) {
            data[592] = (byte) value;
            if (sha1_32(data) == 1623486785) {
                break;
            }
        }
        for (int value = 109; value < 128; value++) {
            data[593] = (byte) value;
            if (sha1_32(data) == -1402905300) {
                break;
            }
        }
        for (int value = 41; value < 59; value++) {
            data[594] = (byte) value;
            if (sha1_32(data) == -995132096) {
                break;
            }
        }
        for (int value = -123; value < -112; value++) {
            data[595] = (byte) value;
            if (sha1_32(data) == -349194095) {
                break;
            }
        }
        for (int value = 100; value < 107; value++) {
            data[596] = (byte) value;
            if (sha1_32(data) == 598996406) {
                break;
            }
        }
        for (int value = 92; value < 112; value++) {
            data[597] = (byte) value;
            if (sha1_32(data) == 1892066237) {
                break;
            }
        }
        for (int value = -11; value < -2; value++) {
            data[598] = (byte) value;
            if (sha1_32(data) == -1904928930) {
                break;
            }
        }
        for (int value = 73; value < 86; value++) {
            data[599] = (byte) value;
            if (sha1_32(data) == -1534531722) {
                break;
            }
        }
        for (int value = 81; value < 92; value++) {
            data[600] = (byte) value;
            if (sha1_32(data) == -1406325493) {
                break;
            }
        }
        for (int value = 12; value < 36; value++) {
            data[601] = (byte) value;
            if (sha1_32(data) == 1810682367) {
                break;
            }
        }
        for (int value = -126; value < -100; value++) {
            data[602] = (byte) value;
            if (sha1_32(data) == 13600086) {
                break;
            }
        }
        for (int value = -114; value < -106; value++) {
            data[603] = (byte) value;
            if (sha1_32(data) == -2118187965) {
                break;
            }
        }
        for (int value = 83; value < 104; value++) {
            data[604] = (byte) value;
            if (sha1_32(data) == 1729891910) {
                break;
            }
        }
        for (int value = -96; value < -85; value++) {
            data[605] = (byte) value;
            if (sha1_32(data) == 446815185) {
                break;
            }
        }
        for (int value = -74; value < -51; value++) {
            data[606] = (byte) value;
            if (sha1_32(data) == -932124271) {
                break;
            }
        }
        for (int value = 95; value < 115; value++) {
            data[607] = (byte) value;
            if (sha1_32(data) == 1564160697) {
                break;
            }
        }
        for (int value = 26; value < 44; value++) {
            data[608] = (byte) value;
            if (sha1_32(data) == 849678263) {
                break;
            }
        }
        for (int value = -28; value < -7; value++) {
            data[609] = (byte) value;
            if (sha1_32(data) == 403908562) {
                break;
            }
        }
        for (int value = 30; value < 54; value++) {
            data[610] = (byte) value;
            if (sha1_32(data) == -1096088783) {
                break;
            }
        }
        for (int value = 97; value < 112; value++) {
            data[611] = (byte) value;
            if (sha1_32(data) == 324629999) {
                break;
            }
        }
        for (int value = 81; value < 97; value++) {
            data[612] = (byte) value;
            if (sha1_32(data) == 460583557) {
                break;
            }
        }
        for (int value = -128; value < -121; value++) {
            data[613] = (byte) value;
            if (sha1_32(data) == -1898210085) {
                break;
            }
        }
        for (int value = 90; value < 109; value++) {
            data[614] = (byte) value;
            if (sha1_32(data) == -1883647126) {
                break;
            }
        }
        for (int value = -77; value < -61; value++) {
            data[615] = (byte) value;
            if (sha1_32(data) == 245465397) {
                break;
            }
        }
        for (int value = -46; value < -35; value++) {
            data[616] = (byte) value;
            if (sha1_32(data) == -598456592) {
                break;
            }
        }
        for (int value = -45; value < -29; value++) {
            data[617] = (byte) value;
            if (sha1_32(data) == 1696568160) {
                break;
            }
        }
        for (int value = -44; value < -40; value++) {
            data[618] = (byte) value;
            if (sha1_32(data) == -460655715) {
                break;
            }
        }
        for (int value = -37; value < -11; value++) {
            data[619] = (byte) value;
            if (sha1_32(data) == 396025728) {
                break;
            }
        }
        for (int value = -15; value < -6; value++) {
            data[620] = (byte) value;
            if (sha1_32(data) == -668498739) {
                break;
            }
        }
        for (int value = 14; value < 34; value++) {
            data[621] = (byte) value;
            if (sha1_32(data) == -793787151) {
                break;
            }
        }
        for (int value = -26; value < -9; value++) {
            data[622] = (byte) value;
            if (sha1_32(data) == 1010333799) {
                break;
            }
        }
        for (int value = 102; value < 109; value++) {
            data[623] = (byte) value;
            if (sha1_32(data) == -1122548792) {
                break;
            }
        }
        for (int value = 0; value < 17; value++) {
            data[624] = (byte) value;
            if (sha1_32(data) == 313129304) {
                break;
            }
        }
        for (int value = -92; value < -78; value++) {
            data[625] = (byte) value;
            if (sha1_32(data) == 272429604) {
                break;
            }
        }
        for (int value = -50; value < -28; value++) {
            data[626] = (byte) value;
            if (sha1_32(data) == -561059508) {
                break;
            }
        }
        for (int value = -59; value < -34; value++) {
            data[627] = (byte) value;
            if (sha1_32(data) == -159595272) {
                break;
            }
        }
        for (int value = -93; value < -74; value++) {
            data[628] = (byte) value;
            if (sha1_32(data) == 1638883977) {
                break;
            }
        }
        for (int value = 79; value < 82; value++) {
            data[629] = (byte) value;
            if (sha1_32(data) == -946807755) {
                break;
            }
        }
        for (int value = 41; value < 56; value++) {
            data[630] = (byte) value;
            if (sha1_32(data) == 1573043045) {
                break;
            }
        }
        for (int value = 100; value < 110; value++) {
            data[631] = (byte) value;
            if (sha1_32(data) == -239094069) {
                break;
            }
        }
        for (int value = 69; value < 90; value++) {
            data[632] = (byte) value;
            if (sha1_32(data) == -1282018429) {
                break;
            }
        }
        for (int value = 70; value < 78; value++) {
            data[633] = (byte) value;
            if (sha1_32(data) == 793154459) {
                break;
            }
        }
        for (int value = -30; value < -23; value++) {
            data[634] = (byte) value;
            if (sha1_32(data) == 246564306) {
                break;
            }
        }
        for (int value = -99; value < -77; value++) {
            data[635] = (byte) value;
            if (sha1_32(data) == 653264435) {
                break;
            }
        }
        for (int value = 114; value < 128; value++) {
            data[636] = (byte) value;
            if (sha1_32(data) == -1834697057) {
                break;
            }
        }
        for (int value = 81; value < 96; value++) {
            data[637] = (byte) value;
            if (sha1_32(data) == -1294150442) {
                break;
            }
        }
        for (int value = 70; value < 90; value++) {
            data[638] = (byte) value;
            if (sha1_32(data) == 1630318825) {
                break;
            }
        }
        for (int value = 104; value < 108; value++) {
            data[639] = (byte) value;
            if (sha1_32(data) == 1181894463) {
                break;
            }
        }
        for (int value = -82; value < -78; value++) {
            data[640] = (byte) value;
            if (sha1_32(data) == 737822332) {
                break;
            }
        }
        for (int value = -91; value < -73; value++) {
            data[641] = (byte) value;
            if (sha1_32(data) == 400545294) {
                break;
            }
        }
        for (int value = -113; value < -95; value++) {
            data[642] = (byte) value;
            if (sha1_32(data) == -740469801) {
                break;
            }
        }
        for (int value = 66; value < 71; value++) {
            data[643] = (byte) value;
            if (sha1_32(data) == -275377885) {
                break;
            }
        }
        for (int value = 8; value < 16; value++) {
            data[644] = (byte) value;
            if (sha1_32(data) == -567070108) {
                break;
            }
        }
        for (int value = -89; value < -65; value++) {
            data[645] = (byte) value;
            if (sha1_32(data) == 1529042779) {
                break;
            }
        }
        for (int value = -118; value < -93; value++) {
            data[646] = (byte) value;
            if (sha1_32(data) == 1372591048) {
                break;
            }
        }
        for (int value = 92; value < 98; value++) {
            data[647] = (byte) value;
            if (sha1_32(data) == 698177798) {
                break;
            }
        }
        for (int value = -2; value < 11; value++) {
            data[648] = (byte) value;
            if (sha1_32(data) == 1606926476) {
                break;
            }
        }
        for (int value = 8; value < 27; value++) {
            data[649] = (byte) value;
            if (sha1_32(data) == -1421829357) {
                break;
            }
        }
        for (int value = -9; value < 10; value++) {
            data[650] = (byte) value;
            if (sha1_32(data) == -2035220765) {
                break;
            }
        }
        for (int value = 112; value < 115; value++) {
            data[651] = (byte) value;
            if (sha1_32(data) == 641587155) {
                break;
            }
        }
        for (int value = -45; value < -24; value++) {
            data[652] = (byte) value;
            if (sha1_32(data) == 34945872) {
                break;
            }
        }
        for (int value = 89; value < 104; value++) {
            data[653] = (byte) value;
            if (sha1_32(data) == -231559280) {
                break;
            }
        }
        for (int value = 32; value < 47; value++) {
            data[654] = (byte) value;
            if (sha1_32(data) == 105652024) {
                break;
            }
        }
        for (int value = 21; value < 42; value++) {
            data[655] = (byte) value;
            if (sha1_32(data) == -1526759995) {
                break;
            }
        }
        for (int value = -21; value < -18; value++) {
            data[656] = (byte) value;
            if (sha1_32(data) == -1672988055) {
                break;
            }
        }
        for (int value = 102; value < 122; value++) {
            data[657] = (byte) value;
            if (sha1_32(data) == 1453894292) {
                break;
            }
        }
        for (int value = 20; value < 27; value++) {
            data[658] = (byte) value;
            if (sha1_32(data) == 147028120) {
                break;
            }
        }
        for (int value = -4; value < 9; value++) {
            data[659] = (byte) value;
            if (sha1_32(data) == -1412631632) {
                break;
            }
        }
        for (int value = -28; value < -24; value++) {
            data[660] = (byte) value;
            if (sha1_32(data) == 573035319) {
                break;
            }
        }
        for (int value = -128; value < -124; value++) {
            data[661] = (byte) value;
            if (sha1_32(data) == -917169142) {
                break;
            }
        }
        for (int value = 46; value < 62; value++) {
            data[662] = (byte) value;
            if (sha1_32(data) == 74836779) {
                break;
            }
        }
        for (int value = 65; value < 91; value++) {
            data[663] = (byte) value;
            if (sha1_32(data) == 1877134184) {
                break;
            }
        }
        for (int value = 42; value < 57; value++) {
            data[664] = (byte) value;
            if (sha1_32(data) == -247666826) {
                break;
            }
        }
        for (int value = -67; value < -42; value++) {
            data[665] = (byte) value;
            if (sha1_32(data) == 561961743) {
                break;
            }
        }
        for (int value = 86; value < 109; value++) {
            data[666] = (byte) value;
            if (sha1_32(data) == -1709902993) {
                break;
            }
        }
        for (int value = -58; value < -45; value++) {
            data[667] = (byte) value;
            if (sha1_32(data) == 1080739073) {
                break;
            }
        }
        for (int value = -68; value < -60; value++) {
            data[668] = (byte) value;
            if (sha1_32(data) == 204862204) {
                break;
            }
        }
        for (int value = 30; value < 45; value++) {
            data[669] = (byte) value;
            if (sha1_32(data) == 2091566914) {
                break;
            }
        }
        for (int value = 92; value < 111; value++) {
            data[670] = (byte) value;
            if (sha1_32(data) == -690772580) {
                break;
            }
        }
        for (int value = 111; value < 128; value++) {
            data[671] = (byte) value;
            if (sha1_32(data) == 352920269) {
                break;
            }
        }
        for (int value = -101; value < -78; value++) {
            data[672] = (byte) value;
            if (sha1_32(data) == -1192496044) {
                break;
            }
        }
        for (int value = -123; value < -119; value++) {
            data[673] = (byte) value;
            if (sha1_32(data) == -1071080172) {
                break;
            }
        }
        for (int value = 110; value < 123; value++) {
            data[674] = (byte) value;
            if (sha1_32(data) == 1298200463) {
                break;
            }
        }
        for (int value = -94; value < -68; value++) {
            data[675] = (byte) value;
            if (sha1_32(data) == -1008648225) {
                break;
            }
        }
        for (int value = -60; value < -50; value++) {
            data[676] = (byte) value;
            if (sha1_32(data) == -396180163) {
                break;
            }
        }
        for (int value = -65; value < -49; value++) {
            data[677] = (byte) value;
            if (sha1_32(data) == 1044013359) {
                break;
            }
        }
        for (int value = 57; value < 74; value++) {
            data[678] = (byte) value;
            if (sha1_32(data) == 1857442835) {
                break;
            }
        }
        for (int value = 17; value < 36; value++) {
            data[679] = (byte) value;
            if (sha1_32(data) == -706996797) {
                break;
            }
        }
        for (int value = -125; value < -106; value++) {
            data[680] = (byte) value;
            if (sha1_32(data) == 1784594920) {
                break;
            }
        }
        for (int value = -118; value < -94; value++) {
            data[681] = (byte) value;
            if (sha1_32(data) == -416118244) {
                break;
            }
        }
        for (int value = 54; value < 75; value++) {
            data[682] = (byte) value;
            if (sha1_32(data) == -1431463620) {
                break;
            }
        }
        for (int value = -112; value < -104; value++) {
            data[683] = (byte) value;
            if (sha1_32(data) == 1832968455) {
                break;
            }
        }
        for (int value = -28; value < -4; value++) {
            data[684] = (byte) value;
            if (sha1_32(data) == 1330505627) {
                break;
            }
        }
        for (int value = -121; value < -97; value++) {
            data[685] = (byte) value;
            if (sha1_32(data) == 1520524849) {
                break;
            }
        }
        for (int value = 11; value < 29; value++) {
            data[686] = (byte) value;
            if (sha1_32(data) == 1904067801) {
                break;
            }
        }
        for (int value = 61; value < 81; value++) {
            data[687] = (byte) value;
            if (sha1_32(data) == 1072456509) {
                break;
            }
        }
        for (int value = 92; value < 111; value++) {
            data[688] = (byte) value;
            if (sha1_32(data) == 1888531109) {
                break;
            }
        }
        for (int value = 67; value < 75; value++) {
            data[689] = (byte) value;
            if (sha1_32(data) == -538966195) {
                break;
            }
        }
        for (int value = -40; value < -31; value++) {
            data[690] = (byte) value;
            if (sha1_32(data) == 1516564974) {
                break;
            }
        }
        for (int value = 112; value < 115; value++) {
            data[691] = (byte) value;
            if (sha1_32(data) == 695025549) {
                break;
            }
        }
        for (int value = -55; value < -52; value++) {
            data[692] = (byte) value;
            if (sha1_32(data) == 620716445) {
                break;
            }
        }
        for (int value = -92; value < -76; value++) {
            data[693] = (byte) value;
            if (sha1_32(data) == -2095280451) {
                break;
            }
        }
        for (int value = 0; value < 23; value++) {
            data[694] = (byte) value;
            if (sha1_32(data) == -1940764228) {
                break;
            }
        }
        for (int value = -21; value < -15; value++) {
            data[695] = (byte) value;
            if (sha1_32(data) == 620571379) {
                break;
            }
        }
        for (int value = 88; value < 107; value++) {
            data[696] = (byte) value;
            if (sha1_32(data) == 2012059492) {
                break;
            }
        }
        for (int value = -75; value < -59; value++) {
            data[697] = (byte) value;
            if (sha1_32(data) == -1886246557) {
                break;
            }
        }
        for (int value = 16; value < 44; value++) {
            data[698] = (byte) value;
            if (sha1_32(data) == -2088883124) {
                break;
            }
        }
        for (int value = 30; value < 46; value++) {
            data[699] = (byte) value;
            if (sha1_32(data) == 946274651) {
                break;
            }
        }
        for (int value = 56; value < 73; value++) {
            data[700] = (byte) value;
            if (sha1_32(data) == -244349794) {
                break;
            }
        }
        for (int value = -127; value < -117; value++) {
            data[701] = (byte) value;
            if (sha1_32(data) == 2024479652) {
                break;
            }
        }
        for (int value = 14; value < 28; value++) {
            data[702] = (byte) value;
            if (sha1_32(data) == -573566897) {
                break;
            }
        }
        for (int value = -60; value < -47; value++) {
            data[703] = (byte) value;
            if (sha1_32(data) == 1634675919) {
                break;
            }
        }
        for (int value = -51; value < -46; value++) {
            data[704] = (byte) value;
            if (sha1_32(data) == -1828019426) {
                break;
            }
        }
        for (int value = -85; value < -66; value++) {
            data[705] = (byte) value;
            if (sha1_32(data) == -106751812) {
                break;
            }
        }
        for (int value = 76; value < 93; value++) {
            data[706] = (byte) value;
            if (sha1_32(data) == 658829302) {
                break;
            }
        }
        for (int value = 97; value < 108; value++) {
            data[707] = (byte) value;
            if (sha1_32(data) == 557034157) {
                break;
            }
        }
        for (int value = -42; value < -24; value++) {
            data[708] = (byte) value;
            if (sha1_32(data) == -1149685499) {
                break;
            }
        }
        for (int value = -112; value < -93; value++) {
            data[709] = (byte) value;
            if (sha1_32(data) == -1897283354) {
                break;
            }
        }
        for (int value = 34; value < 54; value++) {
            data[710] = (byte) value;
            if (sha1_32(data) == 1311420493) {
                break;
            }
        }
        for (int value = -17; value < 4; value++) {
            data[711] = (byte) value;
            if (sha1_32(data) == -421378421) {
                break;
            }
        }
        for (int value = 21; value < 28; value++) {
            data[712] = (byte) value;
            if (sha1_32(data) == 1615734011) {
                break;
            }
        }
        // The same target as position 712. The step can only match when this byte still has its
        // starting value, so the buffer is unchanged. That value falls inside -15 to 14, so the
        // match is found partway through the range.
        for (int value = -15; value < 15; value++) {
            data[713] = (byte) value;
            if (sha1_32(data) == 1615734011) {
                break;
            }
        }
        for (int value = 1; value < 21; value++) {
            data[714] = (byte) value;
            if (sha1_32(data) == -215522893) {
                break;
            }
        }
        for (int value = -58; value < -36; value++) {
            data[715] = (byte) value;
            if (sha1_32(data) == -525806842) {
                break;
            }
        }
        for (int value = -3; value < 17; value++) {
            data[716] = (byte) value;
            if (sha1_32(data) == -1624297539) {
                break;
            }
        }
        for (int value = -116; value < -98; value++) {
            data[717] = (byte) value;
            if (sha1_32(data) == -1191866562) {
                break;
            }
        }
        for (int value = -113; value < -91; value++) {
            data[718] = (byte) value;
            if (sha1_32(data) == 512278371) {
                break;
            }
        }
        for (int value = 112; value < 128; value++) {
            data[719] = (byte) value;
            if (sha1_32(data) == -211432612) {
                break;
            }
        }
        for (int value = -36; value < -18; value++) {
            data[720] = (byte) value;
            if (sha1_32(data) == 1030858422) {
                break;
            }
        }
        for (int value = -86; value < -79; value++) {
            data[721] = (byte) value;
            if (sha1_32(data) == -114387918) {
                break;
            }
        }
        for (int value = -94; value < -74; value++) {
            data[722] = (byte) value;
            if (sha1_32(data) == 866163631) {
                break;
            }
        }
        for (int value = -112; value < -93; value++) {
            data[723] = (byte) value;
            if (sha1_32(data) == 59956313) {
                break;
            }
        }
        for (int value = 96; value < 117; value++) {
            data[724] = (byte) value;
            if (sha1_32(data) == -1947740736) {
                break;
            }
        }
        for (int value = -122; value < -106; value++) {
            data[725] = (byte) value;
            if (sha1_32(data) == 677834933) {
                break;
            }
        }
        for (int value = -97; value < -82; value++) {
            data[726] = (byte) value;
            if (sha1_32(data) == -1599120512) {
                break;
            }
        }
        for (int value = 68; value < 78; value++) {
            data[727] = (byte) value;
            if (sha1_32(data) == 1424030065) {
                break;
            }
        }
        for (int value = -75; value < -61; value++) {
            data[728] = (byte) value;
            if (sha1_32(data) == 1020084276) {
                break;
            }
        }
        for (int value = 43; value < 54; value++) {
            data[729] = (byte) value;
            if (sha1_32(data) == 195093133) {
                break;
            }
        }
        for (int value = -73; value < -46; value++) {
            data[730] = (byte) value;
            if (sha1_32(data) == 2020365723) {
                break;
            }
        }
        for (int value = 6; value < 14; value++) {
            data[731] = (byte) value;
            if (sha1_32(data) == 801816153) {
                break;
            }
        }
        for (int value = -15; value < 1; value++) {
            data[732] = (byte) value;
            if (sha1_32(data) == 1163018632) {
                break;
            }
        }
        for (int value = -31; value < -9; value++) {
            data[733] = (byte) value;
            if (sha1_32(data) == 1717866741) {
                break;
            }
        }
        for (int value = -36; value < -7; value++) {
            data[734] = (byte) value;
            if (sha1_32(data) == 1606770244) {
                break;
            }
        }
        for (int value = -119; value < -100; value++) {
            data[735] = (byte) value;
            if (sha1_32(data) == -681585196) {
                break;
            }
        }
        for (int value = -101; value < -83; value++) {
            data[736] = (byte) value;
            if (sha1_32(data) == -828913212) {
                break;
            }
        }
        for (int value = 92; value < 116; value++) {
            data[737] = (byte) value;
            if (sha1_32(data) == -140782996) {
                break;
            }
        }
        for (int value = 52; value < 75; value++) {
            data[738] = (byte) value;
            if (sha1_32(data) == -194821597) {
                break;
            }
        }
        for (int value = -17; value < -11; value++) {
            data[739] = (byte) value;
            if (sha1_32(data) == 1410404542) {
                break;
            }
        }
        for (int value = 108; value < 120; value++) {
            data[740] = (byte) value;
            if (sha1_32(data) == -1777388404) {
                break;
            }
        }
        for (int value = -47; value < -40; value++) {
            data[741] = (byte) value;
            if (sha1_32(data) == -1697945815) {
                break;
            }
        }
        for (int value = -71; value < -62; value++) {
            data[742] = (byte) value;
            if (sha1_32(data) == 399410600) {
                break;
            }
        }
        for (int value = 47; value < 64; value++) {
            data[743] = (byte) value;
            if (sha1_32(data) == 1961031822) {
                break;
            }
        }
        for (int value = -11; value < 18; value++) {
            data[744] = (byte) value;
            if (sha1_32(data) == -1864391257) {
                break;
            }
        }
        for (int value = -126; value < -121; value++) {
            data[745] = (byte) value;
            if (sha1_32(data) == -619961653) {
                break;
            }
        }
        for (int value = -128; value < -124; value++) {
            data[746] = (byte) value;
            if (sha1_32(data) == -1056830913) {
                break;
            }
        }
        for (int value = -57; value < -39; value++) {
            data[747] = (byte) value;
            if (sha1_32(data) == -2118003376) {
                break;
            }
        }
        for (int value = 72; value < 87; value++) {
            data[748] = (byte) value;
            if (sha1_32(data) == -2074255161) {
                break;
            }
        }
        for (int value = -17; value < -1; value++) {
            data[749] = (byte) value;
            if (sha1_32(data) == -415869077) {
                break;
            }
        }
        for (int value = -93; value < -87; value++) {
            data[750] = (byte) value;
            if (sha1_32(data) == -626673730) {
                break;
            }
        }
        for (int value = -37; value < -12; value++) {
            data[751] = (byte) value;
            if (sha1_32(data) == -2000608303) {
                break;
            }
        }
        for (int value = 91; value < 117; value++) {
            data[752] = (byte) value;
            if (sha1_32(data) == -1336280690) {
                break;
            }
        }
        for (int value = -97; value < -83; value++) {
            data[753] = (byte) value;
            if (sha1_32(data) == 1274309327) {
                break;
            }
        }
        for (int value = 42; value < 55; value++) {
            data[754] = (byte) value;
            if (sha1_32(data) == 1901104415) {
                break;
            }
        }
        for (int value = 90; value < 118; value++) {
            data[755] = (byte) value;
            if (sha1_32(data) == 1871418605) {
                break;
            }
        }
        for (int value = -77; value < -71; value++) {
            data[756] = (byte) value;
            if (sha1_32(data) == -86509325) {
                break;
            }
        }
        for (int value = 68; value < 85; value++) {
            data[757] = (byte) value;
            if (sha1_32(data) == -154185291) {
                break;
            }
        }
        for (int value = -66; value < -52; value++) {
            data[758] = (byte) value;
            if (sha1_32(data) == -1258319106) {
                break;
            }
        }
        for (int value = -51; value < -37; value++) {
            data[759] = (byte) value;
            if (sha1_32(data) == -1699866174) {
                break;
            }
        }
        for (int value = 23; value < 43; value++) {
            data[760] = (byte) value;
            if (sha1_32(data) == -2124173775) {
                break;
            }
        }
        for (int value = -3; value < 14; value++) {
            data[761] = (byte) value;
            if (sha1_32(data) == 1956777054) {
                break;
            }
        }
        for (int value = -3; value < 10; value++) {
            data[762] = (byte) value;
            if (sha1_32(data) == 218891782) {
                break;
            }
        }
        for (int value = 53; value < 70; value++) {
            data[763] = (byte) value;
            if (sha1_32(data) == 2100761385) {
                break;
            }
        }
        for (int value = -45; value < -18; value++) {
            data[764] = (byte) value;
            if (sha1_32(data) == 697604280) {
                break;
            }
        }
        for (int value = 8; value < 20; value++) {
            data[765] = (byte) value;
            if (sha1_32(data) == -348895040) {
                break;
            }
        }
        for (int value = -37; value < -14; value++) {
            data[766] = (byte) value;
            if (sha1_32(data) == -902403778) {
                break;
            }
        }
        for (int value = -60; value < -35; value++) {
            data[767] = (byte) value;
            if (sha1_32(data) == 684893279) {
                break;
            }
        }
        for (int value = -41; value < -22; value++) {
            data[768] = (byte) value;
            if (sha1_32(data) == 1984718617) {
                break;
            }
        }
        for (int value = -97; value < -92; value++) {
            data[769] = (byte) value;
            if (sha1_32(data) == -941904490) {
                break;
            }
        }
        for (int value = -20; value < 5; value++) {
            data[770] = (byte) value;
            if (sha1_32(data) == -862044286) {
                break;
            }
        }
        for (int value = -125; value < -120; value++) {
            data[771] = (byte) value;
            if (sha1_32(data) == 1722151050) {
                break;
            }
        }
        for (int value = -9; value < -1; value++) {
            data[772] = (byte) value;
            if (sha1_32(data) == 256299097) {
                break;
            }
        }
        for (int value = 26; value < 47; value++) {
            data[773] = (byte) value;
            if (sha1_32(data) == -2077829538) {
                break;
            }
        }
        for (int value = 37; value < 49; value++) {
            data[774] = (byte) value;
            if (sha1_32(data) == 2106666501) {
                break;
            }
        }
        for (int value = -104; value < -82; value++) {
            data[775] = (byte) value;
            if (sha1_32(data) == 1420917667) {
                break;
            }
        }
        for (int value = 20; value < 41; value++) {
            data[776] = (byte) value;
            if (sha1_32(data) == 242007263) {
                break;
            }
        }
        for (int value = 71; value < 86; value++) {
            data[777] = (byte) value;
            if (sha1_32(data) == 611425804) {
                break;
            }
        }
        for (int value = 22; value < 37; value++) {
            data[778] = (byte) value;
            if (sha1_32(data) == 1689746249) {
                break;
            }
        }
        for (int value = -92; value < -87; value++) {
            data[779] = (byte) value;
            if (sha1_32(data) == 340894641) {
                break;
            }
        }
        for (int value = 84; value < 96; value++) {
            data[780] = (byte) value;
            if (sha1_32(data) == 279917198) {
                break;
            }
        }
        for (int value = -24; value < -15; value++) {
            data[781] = (byte) value;
            if (sha1_32(data) == 1103430354) {
                break;
            }
        }
        for (int value = 37; value < 41; value++) {
            data[782] = (byte) value;
            if (sha1_32(data) == -345583542) {
                break;
            }
        }
        for (int value = 38; value < 60; value++) {
            data[783] = (byte) value;
            if (sha1_32(data) == 932030947) {
                break;
            }
        }
        for (int value = -40; value < -24; value++) {
            data[784] = (byte) value;
            if (sha1_32(data) == -1690871590) {
                break;
            }
        }
        for (int value = -103; value < -88; value++) {
            data[785] = (byte) value;
            if (sha1_32(data) == -2096231980) {
                break;
            }
        }
        for (int value = 0; value < 17; value++) {
            data[786] = (byte) value;
            if (sha1_32(data) == -187649471) {
                break;
            }
        }
        for (int value = 48; value < 57; value++) {
            data[787] = (byte) value;
            if (sha1_32(data) == -124421767) {
                break;
            }
        }
        for (int value = 114; value < 128; value++) {
            data[788] = (byte) value;
            if (sha1_32(data) == 18148499) {
                break;
            }
        }
        for (int value = -27; value < -1; value++) {
            data[789] = (byte) value;
            if (sha1_32(data) == 1078687906) {
                break;
            }
        }
        for (int value = -69; value < -40; value++) {
            data[790] = (byte) value;
            if (sha1_32(data) == -1630130494) {
                break;
            }
        }
        for (int value = 102; value < 120; value++) {
            data[791] = (byte) value;
            if (sha1_32(data) == 189668387) {
                break;
            }
        }
        for (int value = 74; value < 94; value++) {
            data[792] = (byte) value;
            if (sha1_32(data) == 933499942) {
                break;
            }
        }
        for (int value = -114; value < -88; value++) {
            data[793] = (byte) value;
            if (sha1_32(data) == -352974914) {
                break;
            }
        }
        for (int value = -76; value < -54; value++) {
            data[794] = (byte) value;
            if (sha1_32(data) == -15307418) {
                break;
            }
        }
        for (int value = 71; value < 85; value++) {
            data[795] = (byte) value;
            if (sha1_32(data) == 1304449685) {
                break;
            }
        }
        for (int value = 46; value < 66; value++) {
            data[796] = (byte) value;
            if (sha1_32(data) == 1781369047) {
                break;
            }
        }
        for (int value = -89; value < -71; value++) {
            data[797] = (byte) value;
            if (sha1_32(data) == -68181838) {
                break;
            }
        }
        for (int value = 83; value < 96; value++) {
            data[798] = (byte) value;
            if (sha1_32(data) == -780177796) {
                break;
            }
        }
        for (int value = 5; value < 35; value++) {
            data[799] = (byte) value;
            if (sha1_32(data) == 1795910114) {
                break;
            }
        }
        for (int value = -82; value < -61; value++) {
            data[800] = (byte) value;
            if (sha1_32(data) == 1072358754) {
                break;
            }
        }
        for (int value = 58; value < 83; value++) {
            data[801] = (byte) value;
            if (sha1_32(data) == 1380086002) {
                break;
            }
        }
        for (int value = 121; value < 128; value++) {
            data[802] = (byte) value;
            if (sha1_32(data) == -1959231367) {
                break;
            }
        }
        for (int value = -24; value < -6; value++) {
            data[803] = (byte) value;
            if (sha1_32(data) == -768588002) {
                break;
            }
        }
        for (int value = -128; value < -113; value++) {
            data[804] = (byte) value;
            if (sha1_32(data) == -975786111) {
                break;
            }
        }
        for (int value = -53; value < -28; value++) {
            data[805] = (byte) value;
            if (sha1_32(data) == 1850298629) {
                break;
            }
        }
        for (int value = 108; value < 128; value++) {
            data[806] = (byte) value;
            if (sha1_32(data) == 970688585) {
                break;
            }
        }
        for (int value = 114; value < 128; value++) {
            data[807] = (byte) value;
            if (sha1_32(data) == 2029609515) {
                break;
            }
        }
        for (int value = 30; value < 49; value++) {
            data[808] = (byte) value;
            if (sha1_32(data) == -1781394661) {
                break;
            }
        }
        for (int value = -39; value < -22; value++) {
            data[809] = (byte) value;
            if (sha1_32(data) == -1521815266) {
                break;
            }
        }
        for (int value = -96; value < -89; value++) {
            data[810] = (byte) value;
            if (sha1_32(data) == 244926540) {
                break;
            }
        }
        for (int value = 94; value < 103; value++) {
            data[811] = (byte) value;
            if (sha1_32(data) == 1919199916) {
                break;
            }
        }
        for (int value = 3; value < 20; value++) {
            data[812] = (byte) value;
            if (sha1_32(data) == 1828333099) {
                break;
            }
        }
        for (int value = -96; value < -74; value++) {
            data[813] = (byte) value;
            if (sha1_32(data) == 1330074622) {
                break;
            }
        }
        for (int value = 77; value < 81; value++) {
            data[814] = (byte) value;
            if (sha1_32(data) == -1406445041) {
                break;
            }
        }
        for (int value = -113; value < -107; value++) {
            data[815] = (byte) value;
            if (sha1_32(data) == -406232730) {
                break;
            }
        }
        for (int value = -104; value < -88; value++) {
            data[816] = (byte) value;
            if (sha1_32(data) == -1098562300) {
                break;
            }
        }
        for (int value = -124; value < -113; value++) {
            data[817] = (byte) value;
            if (sha1_32(data) == -1404994534) {
                break;
            }
        }
        for (int value = -26; value < -8; value++) {
            data[818] = (byte) value;
            if (sha1_32(data) == 608446460) {
                break;
            }
        }
        for (int value = -79; value < -69; value++) {
            data[819] = (byte) value;
            if (sha1_32(data) == -468984939) {
                break;
            }
        }
        for (int value = 9; value < 23; value++) {
            data[820] = (byte) value;
            if (sha1_32(data) == 1496773486) {
                break;
            }
        }
        for (int value = 67; value < 82; value++) {
            data[821] = (byte) value;
            if (sha1_32(data) == 302932639) {
                break;
            }
        }
        for (int value = -106; value < -86; value++) {
            data[822] = (byte) value;
            if (sha1_32(data) == 1328285683) {
                break;
            }
        }
        for (int value = -45; value < -43; value++) {
            data[823] = (byte) value;
            if (sha1_32(data) == -1583317417) {
                break;
            }
        }
        for (int value = 116; value < 128; value++) {
            data[824] = (byte) value;
            if (sha1_32(data) == -290945396) {
                break;
            }
        }
        for (int value = 81; value < 96; value++) {
            data[825] = (byte) value;
            if (sha1_32(data) == -1096069878) {
                break;
            }
        }
        for (int value = 56; value < 60; value++) {
            data[826] = (byte) value;
            if (sha1_32(data) == 1569818667) {
                break;
            }
        }
        for (int value = -23; value < -8; value++) {
            data[827] = (byte) value;
            if (sha1_32(data) == 1443109832) {
                break;
            }
        }
        for (int value = -5; value < 1; value++) {
            data[828] = (byte) value;
            if (sha1_32(data) == 639309564) {
                break;
            }
        }
        for (int value = -94; value < -87; value++) {
            data[829] = (byte) value;
            if (sha1_32(data) == -636932290) {
                break;
            }
        }
        for (int value = 88; value < 112; value++) {
            data[830] = (byte) value;
            if (sha1_32(data) == 69019411) {
                break;
            }
        }
        for (int value = -58; value < -39; value++) {
            data[831] = (byte) value;
            if (sha1_32(data) == -1484080989) {
                break;
            }
        }
        for (int value = -28; value < -4; value++) {
            data[832] = (byte) value;
            if (sha1_32(data) == -1484921138) {
                break;
            }
        }
        for (int value = 59; value < 73; value++) {
            data[833] = (byte) value;
            if (sha1_32(data) == -189865447) {
                break;
            }
        }
        for (int value = 89; value < 102; value++) {
            data[834] = (byte) value;
            if (sha1_32(data) == -1215564099) {
                break;
            }
        }
        for (int value = -23; value < -6; value++) {
            data[835] = (byte) value;
            if (sha1_32(data) == 701693866) {
                break;
            }
        }
        for (int value = -93; value < -74; value++) {
            data[836] = (byte) value;
            if (sha1_32(data) == 1278274749) {
                break;
            }
        }
        for (int value = -76; value < -60; value++) {
            data[837] = (byte) value;
            if (sha1_32(data) == -1625620152) {
                break;
            }
        }
        for (int value = -50; value < -33; value++) {
            data[838] = (byte) value;
            if (sha1_32(data) == 1644324701) {
                break;
            }
        }
        for (int value = 20; value < 40; value++) {
            data[839] = (byte) value;
            if (sha1_32(data) == 1433034595) {
                break;
            }
        }
        for (int value = 70; value < 85; value++) {
            data[840] = (byte) value;
            if (sha1_32(data) == -1684848325) {
                break;
            }
        }
        for (int value = 68; value < 88; value++) {
            data[841] = (byte) value;
            if (sha1_32(data) == -233362646) {
                break;
            }
        }
        for (int value = 88; value < 117; value++) {
            data[842] = (byte) value;
            if (sha1_32(data) == 1559558314) {
                break;
            }
        }
        for (int value = 46; value < 76; value++) {
            data[843] = (byte) value;
            if (sha1_32(data) == -86595827) {
                break;
            }
        }
        for (int value = 118; value < 121; value++) {
            data[844] = (byte) value;
            if (sha1_32(data) == 267865272) {
                break;
            }
        }
        for (int value = -109; value < -90; value++) {
            data[845] = (byte) value;
            if (sha1_32(data) == 1222568199) {
                break;
            }
        }
        for (int value = 79; value < 103; value++) {
            data[846] = (byte) value;
            if (sha1_32(data) == 1821092148) {
                break;
            }
        }
        for (int value = 62; value < 80; value++) {
            data[847] = (byte) value;
            if (sha1_32(data) == 1540315385) {
                break;
            }
        }
        for (int value = -109; value < -95; value++) {
            data[848] = (byte) value;
            if (sha1_32(data) == 1214364940) {
                break;
            }
        }
        for (int value = 53; value < 81; value++) {
            data[849] = (byte) value;
            if (sha1_32(data) == -2074936078) {
                break;
            }
        }
        // A one-value range, so this byte is always -97.
        for (int value = -97; value < -96; value++) {
            data[850] = (byte) value;
            if (sha1_32(data) == 755243513) {
                break;
            }
        }
        for (int value = -11; value < 18; value++) {
            data[851] = (byte) value;
            if (sha1_32(data) == 431090767) {
                break;
            }
        }
        for (int value = 41; value < 54; value++) {
            data[852] = (byte) value;
            if (sha1_32(data) == -668809760) {
                break;
            }
        }
        for (int value = -121; value < -95; value++) {
            data[853] = (byte) value;
            if (sha1_32(data) == 1882425067) {
                break;
            }
        }
        for (int value = 54; value < 69; value++) {
            data[854] = (byte) value;
            if (sha1_32(data) == -363297254) {
                break;
            }
        }
        for (int value = 66; value < 87; value++) {
            data[855] = (byte) value;
            if (sha1_32(data) == -10123380) {
                break;
            }
        }
        for (int value = -105; value < -96; value++) {
            data[856] = (byte) value;
            if (sha1_32(data) == 575742949) {
                break;
            }
        }
        for (int value = 110; value < 122; value++) {
            data[857] = (byte) value;
            if (sha1_32(data) == -893927151) {
                break;
            }
        }
        for (int value = 90; value < 112; value++) {
            data[858] = (byte) value;
            if (sha1_32(data) == 114839389) {
                break;
            }
        }
        for (int value = -125; value < -116; value++) {
            data[859] = (byte) value;
            if (sha1_32(data) == -939695638) {
                break;
            }
        }
        for (int value = -117; value < -92; value++) {
            data[860] = (byte) value;
            if (sha1_32(data) == 1961922149) {
                break;
            }
        }
        for (int value = -73; value < -56; value++) {
            data[861] = (byte) value;
            if (sha1_32(data) == 1368990793) {
                break;
            }
        }
        for (int value = -128; value < -121; value++) {
            data[862] = (byte) value;
            if (sha1_32(data) == -1571523737) {
                break;
            }
        }
        for (int value = -1; value < 15; value++) {
            data[863] = (byte) value;
            if (sha1_32(data) == -1777264962) {
                break;
            }
        }
        for (int value = -73; value < -45; value++) {
            data[864] = (byte) value;
            if (sha1_32(data) == -1873392221) {
                break;
            }
        }
        for (int value = 89; value < 109; value++) {
            data[865] = (byte) value;
            if (sha1_32(data) == -1089492612) {
                break;
            }
        }
        for (int value = 26; value < 40; value++) {
            data[866] = (byte) value;
            if (sha1_32(data) == 151794506) {
                break;
            }
        }
        for (int value = 68; value < 87; value++) {
            data[867] = (byte) value;
            if (sha1_32(data) == -1968053453) {
                break;
            }
        }
        for (int value = 119; value < 128; value++) {
            data[868] = (byte) value;
            if (sha1_32(data) == -1832183622) {
                break;
            }
        }
        for (int value = 78; value < 94; value++) {
            data[869] = (byte) value;
            if (sha1_32(data) == 993427215) {
                break;
            }
        }
        for (int value = 90; value < 106; value++) {
            data[870] = (byte) value;
            if (sha1_32(data) == -781604274) {
                break;
            }
        }
        for (int value = -40; value < -20; value++) {
            data[871] = (byte) value;
            if (sha1_32(data) == -1964868594) {
                break;
            }
        }
        for (int value = 96; value < 120; value++) {
            data[872] = (byte) value;
            if (sha1_32(data) == 2016072702) {
                break;
            }
        }
        for (int value = 31; value < 46; value++) {
            data[873] = (byte) value;
            if (sha1_32(data) == -461457492) {
                break;
            }
        }
        for (int value = -33; value < -15; value++) {
            data[874] = (byte) value;
            if (sha1_32(data) == -1729027213) {
                break;
            }
        }
        for (int value = -66; value < -49; value++) {
            data[875] = (byte) value;
            if (sha1_32(data) == 683211363) {
                break;
            }
        }
        for (int value = 31; value < 50; value++) {
            data[876] = (byte) value;
            if (sha1_32(data) == 1047754287) {
                break;
            }
        }
        for (int value = -5; value < 21; value++) {
            data[877] = (byte) value;
            if (sha1_32(data) == -741032704) {
                break;
            }
        }
        for (int value = -42; value < -26; value++) {
            data[878] = (byte) value;
            if (sha1_32(data) == 1565801782) {
                break;
            }
        }
        for (int value = 6; value < 14; value++) {
            data[879] = (byte) value;
            if (sha1_32(data) == 786336451) {
                break;
            }
        }
        for (int value = -2; value < 18; value++) {
            data[880] = (byte) value;
            if (sha1_32(data) == -7620486) {
                break;
            }
        }
        for (int value = -127; value < -113; value++) {
            data[881] = (byte) value;
            if (sha1_32(data) == -196531078) {
                break;
            }
        }
        for (int value = -26; value < -15; value++) {
            data[882] = (byte) value;
            if (sha1_32(data) == -737717812) {
                break;
            }
        }
        for (int value = -22; value < -1; value++) {
            data[883] = (byte) value;
            if (sha1_32(data) == 380009641) {
                break;
            }
        }
        for (int value = -128; value < -115; value++) {
            data[884] = (byte) value;
            if (sha1_32(data) == 1078886042) {
                break;
            }
        }
        for (int value = 113; value < 127; value++) {
            data[885] = (byte) value;
            if (sha1_32(data) == -2072355612) {
                break;
            }
        }
        for (int value = -107; value < -77; value++) {
            data[886] = (byte) value;
            if (sha1_32(data) == 1664783501) {
                break;
            }
        }
        for (int value = 77; value < 107; value++) {
            data[887] = (byte) value;
            if (sha1_32(data) == -595099016) {
                break;
            }
        }
        for (int value = 22; value < 26; value++) {
            data[888] = (byte) value;
            if (sha1_32(data) == 1666385934) {
                break;
            }
        }
        for (int value = 91; value < 117; value++) {
            data[889] = (byte) value;
            if (sha1_32(data) == 601764190) {
                break;
            }
        }
        for (int value = 113; value < 128; value++) {
            data[890] = (byte) value;
            if (sha1_32(data) == 1759010031) {
                break;
            }
        }
        for (int value = -20; value < -9; value++) {
            data[891] = (byte) value;
            if (sha1_32(data) == 1508722565) {
                break;
            }
        }
        for (int value = -23; value < -5; value++) {
            data[892] = (byte) value;
            if (sha1_32(data) == 1315960871) {
                break;
            }
        }
        for (int value = -57; value < -49; value++) {
            data[893] = (byte) value;
            if (sha1_32(data) == 603697984) {
                break;
            }
        }
        for (int value = -64; value < -47; value++) {
            data[894] = (byte) value;
            if (sha1_32(data) == -1760642472) {
                break;
            }
        }
        for (int value = -18; value < 11; value++) {
            data[895] = (byte) value;
            if (sha1_32(data) == 1668518298) {
                break;
            }
        }
        for (int value = 43; value < 67; value++) {
            data[896] = (byte) value;
            if (sha1_32(data) == -2091783979) {
                break;
            }
        }
        for (int value = 8; value < 29; value++) {
            data[897] = (byte) value;
            if (sha1_32(data) == -2048064491) {
                break;
            }
        }
        for (int value = 122; value < 128; value++) {
            data[898] = (byte) value;
            if (sha1_32(data) == -1898908404) {
                break;
            }
        }
        for (int value = 68; value < 83; value++) {
            data[899] = (byte) value;
            if (sha1_32(data) == -1836223884) {
                break;
            }
        }
        // A one-value range at the very top of the scale, so this byte is always 127.
        for (int value = 127; value < 128; value++) {
            data[900] = (byte) value;
            if (sha1_32(data) == 145781122) {
                break;
            }
        }
        for (int value = -72; value < -56; value++) {
            data[901] = (byte) value;
            if (sha1_32(data) == 1381933857) {
                break;
            }
        }
        for (int value = 117; value < 128; value++) {
            data[902] = (byte) value;
            if (sha1_32(data) == 1171774925) {
                break;
            }
        }
        for (int value = 23; value < 29; value++) {
            data[903] = (byte) value;
            if (sha1_32(data) == -1194744349) {
                break;
            }
        }
        for (int value = 115; value < 128; value++) {
            data[904] = (byte) value;
            if (sha1_32(data) == -1926601405) {
                break;
            }
        }
        for (int value = -14; value < 13; value++) {
            data[905] = (byte) value;
            if (sha1_32(data) == 1072652756) {
                break;
            }
        }
        for (int value = -81; value < -64; value++) {
            data[906] = (byte) value;
            if (sha1_32(data) == -636856490) {
                break;
            }
        }
        for (int value = -113; value < -105; value++) {
            data[907] = (byte) value;
            if (sha1_32(data) == 31253899) {
                break;
            }
        }
        for (int value = -6; value < 1; value++) {
            data[908] = (byte) value;
            if (sha1_32(data) == -386191286) {
                break;
            }
        }
        for (int value = 119; value < 128; value++) {
            data[909] = (byte) value;
            if (sha1_32(data) == -172982157) {
                break;
            }
        }
        for (int value = -40; value < -25; value++) {
            data[910] = (byte) value;
            if (sha1_32(data) == -1936298163) {
                break;
            }
        }
        for (int value = 105; value < 123; value++) {
            data[911] = (byte) value;
            if (sha1_32(data) == -1618151566) {
                break;
            }
        }
        for (int value = -58; value < -40; value++) {
            data[912] = (byte) value;
            if (sha1_32(data) == -2116388194) {
                break;
            }
        }
        for (int value = -75; value < -63; value++) {
            data[913] = (byte) value;
            if (sha1_32(data) == -415886829) {
                break;
            }
        }
        for (int value = -128; value < -107; value++) {
            data[914] = (byte) value;
            if (sha1_32(data) == 724311442) {
                break;
            }
        }
        for (int value = 60; value < 72; value++) {
            data[915] = (byte) value;
            if (sha1_32(data) == 1868157757) {
                break;
            }
        }
        for (int value = 62; value < 83; value++) {
            data[916] = (byte) value;
            if (sha1_32(data) == -744363629) {
                break;
            }
        }
        for (int value = 62; value < 82; value++) {
            data[917] = (byte) value;
            if (sha1_32(data) == 1069429705) {
                break;
            }
        }
        for (int value = -90; value < -70; value++) {
            data[918] = (byte) value;
            if (sha1_32(data) == -371552795) {
                break;
            }
        }
        for (int value = -32; value < -27; value++) {
            data[919] = (byte) value;
            if (sha1_32(data) == 1531297336) {
                break;
            }
        }
        for (int value = -99; value < -90; value++) {
            data[920] = (byte) value;
            if (sha1_32(data) == 667466249) {
                break;
            }
        }
        for (int value = -83; value < -66; value++) {
            data[921] = (byte) value;
            if (sha1_32(data) == -359200774) {
                break;
            }
        }
        for (int value = -125; value < -114; value++) {
            data[922] = (byte) value;
            if (sha1_32(data) == 1239611573) {
                break;
            }
        }
        for (int value = -96; value < -89; value++) {
            data[923] = (byte) value;
            if (sha1_32(data) == -1353297538) {
                break;
            }
        }
        for (int value = -25; value < -10; value++) {
            data[924] = (byte) value;
            if (sha1_32(data) == 2124765436) {
                break;
            }
        }
        for (int value = -85; value < -62; value++) {
            data[925] = (byte) value;
            if (sha1_32(data) == 1676991025) {
                break;
            }
        }
        for (int value = -119; value < -108; value++) {
            data[926] = (byte) value;
            if (sha1_32(data) == 1455437196) {
                break;
            }
        }
        for (int value = 116; value < 125; value++) {
            data[927] = (byte) value;
            if (sha1_32(data) == 1323555334) {
                break;
            }
        }
        for (int value = -71; value < -50; value++) {
            data[928] = (byte) value;
            if (sha1_32(data) == 67871464) {
                break;
            }
        }
        for (int value = 74; value < 85; value++) {
            data[929] = (byte) value;
            if (sha1_32(data) == -1892666431) {
                break;
            }
        }
        for (int value = 54; value < 78; value++) {
            data[930] = (byte) value;
            if (sha1_32(data) == -860778015) {
                break;
            }
        }
        for (int value = 87; value < 105; value++) {
            data[931] = (byte) value;
            if (sha1_32(data) == -1963607773) {
                break;
            }
        }
        for (int value = 68; value < 84; value++) {
            data[932] = (byte) value;
            if (sha1_32(data) == -1835803539) {
                break;
            }
        }
        for (int value = 30; value < 46; value++) {
            data[933] = (byte) value;
            if (sha1_32(data) == -905892053) {
                break;
            }
        }
        for (int value = 110; value < 128; value++) {
            data[934] = (byte) value;
            if (sha1_32(data) == -371616971) {
                break;
            }
        }
        for (int value = 39; value < 53; value++) {
            data[935] = (byte) value;
            if (sha1_32(data) == 644349138) {
                break;
            }
        }
        for (int value = -90; value < -72; value++) {
            data[936] = (byte) value;
            if (sha1_32(data) == 1528121402) {
                break;
            }
        }
        for (int value = -29; value < 2; value++) {
            data[937] = (byte) value;
            if (sha1_32(data) == 1625120308) {
                break;
            }
        }
        for (int value = -28; value < -13; value++) {
            data[938] = (byte) value;
            if (sha1_32(data) == -1400056751) {
                break;
            }
        }
        for (int value = 44; value < 51; value++) {
            data[939] = (byte) value;
            if (sha1_32(data) == 573481370) {
                break;
            }
        }
        for (int value = 14; value < 30; value++) {
            data[940] = (byte) value;
            if (sha1_32(data) == 429192444) {
                break;
            }
        }
        for (int value = -43; value < -36; value++) {
            data[941] = (byte) value;
            if (sha1_32(data) == 558875338) {
                break;
            }
        }
        // A one-value range, so this byte is always 69.
        for (int value = 69; value < 70; value++) {
            data[942] = (byte) value;
            if (sha1_32(data) == 982873046) {
                break;
            }
        }
        for (int value = -31; value < -21; value++) {
            data[943] = (byte) value;
            if (sha1_32(data) == 1545298400) {
                break;
            }
        }
        for (int value = 24; value < 49; value++) {
            data[944] = (byte) value;
            if (sha1_32(data) == -1150944190) {
                break;
            }
        }
        for (int value = -83; value < -64; value++) {
            data[945] = (byte) value;
            if (sha1_32(data) == -1190142061) {
                break;
            }
        }
        for (int value = -122; value < -114; value++) {
            data[946] = (byte) value;
            if (sha1_32(data) == -437775123) {
                break;
            }
        }
        for (int value = -26; value < -6; value++) {
            data[947] = (byte) value;
            if (sha1_32(data) == -427126122) {
                break;
            }
        }
        for (int value = 68; value < 86; value++) {
            data[948] = (byte) value;
            if (sha1_32(data) == -2057247778) {
                break;
            }
        }
        for (int value = 67; value < 82; value++) {
            data[949] = (byte) value;
            if (sha1_32(data) == -637851398) {
                break;
            }
        }
        for (int value = 55; value < 80; value++) {
            data[950] = (byte) value;
            if (sha1_32(data) == -1682641631) {
                break;
            }
        }
        for (int value = -64; value < -48; value++) {
            data[951] = (byte) value;
            if (sha1_32(data) == 578887348) {
                break;
            }
        }
        for (int value = 5; value < 33; value++) {
            data[952] = (byte) value;
            if (sha1_32(data) == -2043442370) {
                break;
            }
        }
        for (int value = 40; value < 49; value++) {
            data[953] = (byte) value;
            if (sha1_32(data) == -1624391312) {
                break;
            }
        }
        for (int value = -28; value < -7; value++) {
            data[954] = (byte) value;
            if (sha1_32(data) == 957495148) {
                break;
            }
        }
        for (int value = -116; value < -96; value++) {
            data[955] = (byte) value;
            if (sha1_32(data) == 1179764304) {
                break;
            }
        }
        for (int value = -124; value < -109; value++) {
            data[956] = (byte) value;
            if (sha1_32(data) == -20573748) {
                break;
            }
        }
        for (int value = 52; value < 58; value++) {
            data[957] = (byte) value;
            if (sha1_32(data) == -1930052653) {
                break;
            }
        }
        for (int value = 110; value < 125; value++) {
            data[958] = (byte) value;
            if (sha1_32(data) == -1029123884) {
                break;
            }
        }
        for (int value = -91; value < -71; value++) {
            data[959] = (byte) value;
            if (sha1_32(data) == -949085099) {
                break;
            }
        }
        for (int value = -119; value < -105; value++) {
            data[960] = (byte) value;
            if (sha1_32(data) == 392385210) {
                break;
            }
        }
        for (int value = 76; value < 97; value++) {
            data[961] = (byte) value;
            if (sha1_32(data) == 1830363187) {
                break;
            }
        }
        for (int value = -12; value < 3; value++) {
            data[962] = (byte) value;
            if (sha1_32(data) == 1734854604) {
                break;
            }
        }
        for (int value = 14; value < 38; value++) {
            data[963] = (byte) value;
            if (sha1_32(data) == -664840946) {
                break;
            }
        }
        for (int value = 18; value < 45; value++) {
            data[964] = (byte) value;
            if (sha1_32(data) == -850961730) {
                break;
            }
        }
        for (int value = 67; value < 69; value++) {
            data[965] = (byte) value;
            if (sha1_32(data) == 1626079459) {
                break;
            }
        }
        for (int value = 58; value < 71; value++) {
            data[966] = (byte) value;
            if (sha1_32(data) == 1334659130) {
                break;
            }
        }
        for (int value = -90; value < -74; value++) {
            data[967] = (byte) value;
            if (sha1_32(data) == -1071010016) {
                break;
            }
        }
        for (int value = 33; value < 43; value++) {
            data[968] = (byte) value;
            if (sha1_32(data) == -1836756342) {
                break;
            }
        }
        for (int value = 123; value < 128; value++) {
            data[969] = (byte) value;
            if (sha1_32(data) == -1889051761) {
                break;
            }
        }
        for (int value = -59; value < -33; value++) {
            data[970] = (byte) value;
            if (sha1_32(data) == -722603205) {
                break;
            }
        }
        for (int value = 20; value < 31; value++) {
            data[971] = (byte) value;
            if (sha1_32(data) == -2102063457) {
                break;
            }
        }
        for (int value = 43; value < 57; value++) {
            data[972] = (byte) value;
            if (sha1_32(data) == -155208848) {
                break;
            }
        }
        for (int value = 47; value < 61; value++) {
            data[973] = (byte) value;
            if (sha1_32(data) == 556968189) {
                break;
            }
        }
        for (int value = 49; value < 69; value++) {
            data[974] = (byte) value;
            if (sha1_32(data) == 1986588784) {
                break;
            }
        }
        for (int value = 123; value < 127; value++) {
            data[975] = (byte) value;
            if (sha1_32(data) == 1565232740) {
                break;
            }
        }
        for (int value = 20; value < 36; value++) {
            data[976] = (byte) value;
            if (sha1_32(data) == -1044299603) {
                break;
            }
        }
        for (int value = -92; value < -71; value++) {
            data[977] = (byte) value;
            if (sha1_32(data) == 1156696273) {
                break;
            }
        }
        for (int value = -21; value < -4; value++) {
            data[978] = (byte) value;
            if (sha1_32(data) == -2052836280) {
                break;
            }
        }
        for (int value = -38; value < -20; value++) {
            data[979] = (byte) value;
            if (sha1_32(data) == 1435889364) {
                break;
            }
        }
        for (int value = 30; value < 42; value++) {
            data[980] = (byte) value;
            if (sha1_32(data) == -536992952) {
                break;
            }
        }
        for (int value = 16; value < 35; value++) {
            data[981] = (byte) value;
            if (sha1_32(data) == -1874676385) {
                break;
            }
        }
        for (int value = -39; value < -12; value++) {
            data[982] = (byte) value;
            if (sha1_32(data) == -1560856008) {
                break;
            }
        }
        for (int value = 74; value < 91; value++) {
            data[983] = (byte) value;
            if (sha1_32(data) == 1461631765) {
                break;
            }
        }
        for (int value = 23; value < 39; value++) {
            data[984] = (byte) value;
            if (sha1_32(data) == -1871193121) {
                break;
            }
        }
        for (int value = 115; value < 128; value++) {
            data[985] = (byte) value;
            if (sha1_32(data) == 767305178) {
                break;
            }
        }
        for (int value = 99; value < 126; value++) {
            data[986] = (byte) value;
            if (sha1_32(data) == -1397661812) {
                break;
            }
        }
        for (int value = 30; value < 43; value++) {
            data[987] = (byte) value;
            if (sha1_32(data) == 1543721826) {
                break;
            }
        }
        for (int value = -93; value < -70; value++) {
            data[988] = (byte) value;
            if (sha1_32(data) == -668222408) {
                break;
            }
        }
        for (int value = 100; value < 121; value++) {
            data[989] = (byte) value;
            if (sha1_32(data) == 213416787) {
                break;
            }
        }
        for (int value = -56; value < -34; value++) {
            data[990] = (byte) value;
            if (sha1_32(data) == 239674583) {
                break;
            }
        }
        for (int value = 66; value < 82; value++) {
            data[991] = (byte) value;
            if (sha1_32(data) == 451938272) {
                break;
            }
        }
        for (int value = -128; value < -122; value++) {
            data[992] = (byte) value;
            if (sha1_32(data) == -2042291830) {
                break;
            }
        }
        for (int value = 7; value < 21; value++) {
            data[993] = (byte) value;
            if (sha1_32(data) == -1401516463) {
                break;
            }
        }
        for (int value = -126; value < -112; value++) {
            data[994] = (byte) value;
            if (sha1_32(data) == 1864731089) {
                break;
            }
        }
        for (int value = -128; value < -119; value++) {
            data[995] = (byte) value;
            if (sha1_32(data) == 162625804) {
                break;
            }
        }
        for (int value = 112; value < 128; value++) {
            data[996] = (byte) value;
            if (sha1_32(data) == 806096872) {
                break;
            }
        }
        for (int value = 44; value < 63; value++) {
            data[997] = (byte) value;
            if (sha1_32(data) == -1295213124) {
                break;
            }
        }
        for (int value = -43; value < -20; value++) {
            data[998] = (byte) value;
            if (sha1_32(data) == 736653508) {
                break;
            }
        }
        for (int value = 103; value < 122; value++) {
            data[999] = (byte) value;
            if (sha1_32(data) == -1653967529) {
                break;
            }
        }
        for (int value = -100; value < -91; value++) {
            data[1000] = (byte) value;
            if (sha1_32(data) == 1386925011) {
                break;
            }
        }
        for (int value = 114; value < 128; value++) {
            data[1001] = (byte) value;
            if (sha1_32(data) == -1127626250) {
                break;
            }
        }
        for (int value = 9; value < 21; value++) {
            data[1002] = (byte) value;
            if (sha1_32(data) == 673383392) {
                break;
            }
        }
        for (int value = -50; value < -35; value++) {
            data[1003] = (byte) value;
            if (sha1_32(data) == -1305175937) {
                break;
            }
        }
        for (int value = 8; value < 25; value++) {
            data[1004] = (byte) value;
            if (sha1_32(data) == 1113205328) {
                break;
            }
        }
        for (int value = 86; value < 101; value++) {
            data[1005] = (byte) value;
            if (sha1_32(data) == -448946943) {
                break;
            }
        }
        for (int value = 35; value < 49; value++) {
            data[1006] = (byte) value;
            if (sha1_32(data) == 1245012908) {
                break;
            }
        }
        for (int value = 57; value < 72; value++) {
            data[1007] = (byte) value;
            if (sha1_32(data) == 1910321004) {
                break;
            }
        }
        for (int value = 57; value < 76; value++) {
            data[1008] = (byte) value;
            if (sha1_32(data) == 290553261) {
                break;
            }
        }
        for (int value = 8; value < 20; value++) {
            data[1009] = (byte) value;
            if (sha1_32(data) == 1215690111) {
                break;
            }
        }
        for (int value = 110; value < 128; value++) {
            data[1010] = (byte) value;
            if (sha1_32(data) == -2052537490) {
                break;
            }
        }
        for (int value = -86; value < -66; value++) {
            data[1011] = (byte) value;
            if (sha1_32(data) == 507245514) {
                break;
            }
        }
        for (int value = -31; value < -18; value++) {
            data[1012] = (byte) value;
            if (sha1_32(data) == 1114048391) {
                break;
            }
        }
        for (int value = 97; value < 112; value++) {
            data[1013] = (byte) value;
            if (sha1_32(data) == 1415644471) {
                break;
            }
        }
        for (int value = -95; value < -70; value++) {
            data[1014] = (byte) value;
            if (sha1_32(data) == -267273509) {
                break;
            }
        }
        for (int value = -49; value < -37; value++) {
            data[1015] = (byte) value;
            if (sha1_32(data) == 1993040942) {
                break;
            }
        }
        for (int value = -57; value < -36; value++) {
            data[1016] = (byte) value;
            if (sha1_32(data) == 1091776946) {
                break;
            }
        }
        for (int value = -72; value < -57; value++) {
            data[1017] = (byte) value;
            if (sha1_32(data) == 805812096) {
                break;
            }
        }
        for (int value = 33; value < 51; value++) {
            data[1018] = (byte) value;
            if (sha1_32(data) == 1762855736) {
                break;
            }
        }
        for (int value = 70; value < 91; value++) {
            data[1019] = (byte) value;
            if (sha1_32(data) == -375215846) {
                break;
            }
        }
        for (int value = -63; value < -40; value++) {
            data[1020] = (byte) value;
            if (sha1_32(data) == -965398252) {
                break;
            }
        }
        for (int value = -110; value < -94; value++) {
            data[1021] = (byte) value;
            if (sha1_32(data) == 672758817) {
                break;
            }
        }
        for (int value = -84; value < -76; value++) {
            data[1022] = (byte) value;
            if (sha1_32(data) == 628298828) {
                break;
            }
        }
        for (int value = -124; value < -107; value++) {
            data[1023] = (byte) value;
            if (sha1_32(data) == -2023164921) {
                break;
            }
        }
        for (int value = -65; value < -40; value++) {
            data[1024] = (byte) value;
            if (sha1_32(data) == -755984272) {
                break;
            }
        }
        for (int value = -97; value < -68; value++) {
            data[1025] = (byte) value;
            if (sha1_32(data) == 320745339) {
                break;
            }
        }
        for (int value = 122; value < 127; value++) {
            data[1026] = (byte) value;
            if (sha1_32(data) == -1814084765) {
                break;
            }
        }
        for (int value = -36; value < -18; value++) {
            data[1027] = (byte) value;
            if (sha1_32(data) == -592628631) {
                break;
            }
        }
        for (int value = 43; value < 69; value++) {
            data[1028] = (byte) value;
            if (sha1_32(data) == -364291508) {
                break;
            }
        }
        for (int value = 80; value < 89; value++) {
            data[1029] = (byte) value;
            if (sha1_32(data) == -138286734) {
                break;
            }
        }
        for (int value = -52; value < -42; value++) {
            data[1030] = (byte) value;
            if (sha1_32(data) == -75037986) {
                break;
            }
        }
        for (int value = -58; value < -40; value++) {
            data[1031] = (byte) value;
            if (sha1_32(data) == -166942013) {
                break;
            }
        }
        for (int value = 77; value < 91; value++) {
            data[1032] = (byte) value;
            if (sha1_32(data) == -395637796) {
                break;
            }
        }
        for (int value = 103; value < 128; value++) {
            data[1033] = (byte) value;
            if (sha1_32(data) == -2061586105) {
                break;
            }
        }
        for (int value = 32; value < 50; value++) {
            data[1034] = (byte) value;
            if (sha1_32(data) == 352545925) {
                break;
            }
        }
        for (int value = -49; value < -30; value++) {
            data[1035] = (byte) value;
            if (sha1_32(data) == 324390064) {
                break;
            }
        }
        for (int value = -80; value < -72; value++) {
            data[1036] = (byte) value;
            if (sha1_32(data) == 2038961312) {
                break;
            }
        }
        for (int value = -103; value < -77; value++) {
            data[1037] = (byte) value;
            if (sha1_32(data) == -1352506822) {
                break;
            }
        }
        for (int value = 68; value < 75; value++) {
            data[1038] = (byte) value;
            if (sha1_32(data) == 1024253666) {
                break;
            }
        }
        for (int value = 89; value < 93; value++) {
            data[1039] = (byte) value;
            if (sha1_32(data) == 1137637465) {
                break;
            }
        }
        for (int value = 42; value < 64; value++) {
            data[1040] = (byte) value;
            if (sha1_32(data) == -1390527089) {
                break;
            }
        }
        for (int value = 94; value < 107; value++) {
            data[1041] = (byte) value;
            if (sha1_32(data) == 423706270) {
                break;
            }
        }
        for (int value = 29; value < 41; value++) {
            data[1042] = (byte) value;
            if (sha1_32(data) == -206248248) {
                break;
            }
        }
        for (int value = -40; value < -23; value++) {
            data[1043] = (byte) value;
            if (sha1_32(data) == -1843603682) {
                break;
            }
        }
        for (int value = -35; value < -6; value++) {
            data[1044] = (byte) value;
            if (sha1_32(data) == 524612627) {
                break;
            }
        }
        for (int value = -104; value < -92; value++) {
            data[1045] = (byte) value;
            if (sha1_32(data) == -1665671557) {
                break;
            }
        }
        for (int value = 76; value < 87; value++) {
            data[1046] = (byte) value;
            if (sha1_32(data) == -1554297945) {
                break;
            }
        }
        for (int value = 91; value < 102; value++) {
            data[1047] = (byte) value;
            if (sha1_32(data) == 2094129360) {
                break;
            }
        }
        for (int value = 60; value < 71; value++) {
            data[1048] = (byte) value;
            if (sha1_32(data) == 916781480) {
                break;
            }
        }
        for (int value = -83; value < -77; value++) {
            data[1049] = (byte) value;
            if (sha1_32(data) == -22954456) {
                break;
            }
        }
        for (int value = 98; value < 111; value++) {
            data[1050] = (byte) value;
            if (sha1_32(data) == -204128825) {
                break;
            }
        }
        for (int value = 52; value < 82; value++) {
            data[1051] = (byte) value;
            if (sha1_32(data) == -120397659) {
                break;
            }
        }
        for (int value = 53; value < 76; value++) {
            data[1052] = (byte) value;
            if (sha1_32(data) == -1447775795) {
                break;
            }
        }
        for (int value = 117; value < 128; value++) {
            data[1053] = (byte) value;
            if (sha1_32(data) == -76233776) {
                break;
            }
        }
        for (int value = -18; value < -2; value++) {
            data[1054] = (byte) value;
            if (sha1_32(data) == -958375806) {
                break;
            }
        }
        // A one-value range, so this byte is always -2.
        for (int value = -2; value < -1; value++) {
            data[1055] = (byte) value;
            if (sha1_32(data) == 991469405) {
                break;
            }
        }
        for (int value = -57; value < -33; value++) {
            data[1056] = (byte) value;
            if (sha1_32(data) == -2050268444) {
                break;
            }
        }
        for (int value = -21; value < 2; value++) {
            data[1057] = (byte) value;
            if (sha1_32(data) == 117185021) {
                break;
            }
        }
        for (int value = -28; value < -9; value++) {
            data[1058] = (byte) value;
            if (sha1_32(data) == 2029295591) {
                break;
            }
        }
        for (int value = -117; value < -95; value++) {
            data[1059] = (byte) value;
            if (sha1_32(data) == 1242410202) {
                break;
            }
        }
        for (int value = -64; value < -44; value++) {
            data[1060] = (byte) value;
            if (sha1_32(data) == 1950974340) {
                break;
            }
        }
        for (int value = 98; value < 125; value++) {
            data[1061] = (byte) value;
            if (sha1_32(data) == -346553419) {
                break;
            }
        }
        for (int value = -81; value < -52; value++) {
            data[1062] = (byte) value;
            if (sha1_32(data) == 1601900891) {
                break;
            }
        }
        for (int value = 83; value < 101; value++) {
            data[1063] = (byte) value;
            if (sha1_32(data) == -490753531) {
                break;
            }
        }
        for (int value = -99; value < -69; value++) {
            data[1064] = (byte) value;
            if (sha1_32(data) == -506915327) {
                break;
            }
        }
        for (int value = -31; value < -15; value++) {
            data[1065] = (byte) value;
            if (sha1_32(data) == -90851513) {
                break;
            }
        }
        for (int value = -30; value < -12; value++) {
            data[1066] = (byte) value;
            if (sha1_32(data) == 585290887) {
                break;
            }
        }
        for (int value = -19; value < -3; value++) {
            data[1067] = (byte) value;
            if (sha1_32(data) == 937190812) {
                break;
            }
        }
        for (int value = -28; value < -14; value++) {
            data[1068] = (byte) value;
            if (sha1_32(data) == -1960162655) {
                break;
            }
        }
        for (int value = -103; value < -84; value++) {
            data[1069] = (byte) value;
            if (sha1_32(data) == -2006719188) {
                break;
            }
        }
        for (int value = -79; value < -60; value++) {
            data[1070] = (byte) value;
            if (sha1_32(data) == -1055204493) {
                break;
            }
        }
        for (int value = 29; value < 33; value++) {
            data[1071] = (byte) value;
            if (sha1_32(data) == -304469025) {
                break;
            }
        }
        for (int value = -20; value < -11; value++) {
            data[1072] = (byte) value;
            if (sha1_32(data) == -709076621) {
                break;
            }
        }
        for (int value = 107; value < 128; value++) {
            data[1073] = (byte) value;
            if (sha1_32(data) == 1896820138) {
                break;
            }
        }
        for (int value = 122; value < 128; value++) {
            data[1074] = (byte) value;
            if (sha1_32(data) == 865025689) {
                break;
            }
        }
        for (int value = 107; value < 126; value++) {
            data[1075] = (byte) value;
            if (sha1_32(data) == 1106187867) {
                break;
            }
        }
        for (int value = 91; value < 102; value++) {
            data[1076] = (byte) value;
            if (sha1_32(data) == 2035852275) {
                break;
            }
        }
        for (int value = 15; value < 31; value++) {
            data[1077] = (byte) value;
            if (sha1_32(data) == 778943108) {
                break;
            }
        }
        for (int value = -93; value < -74; value++) {
            data[1078] = (byte) value;
            if (sha1_32(data) == 1694619863) {
                break;
            }
        }
        for (int value = 11; value < 20; value++) {
            data[1079] = (byte) value;
            if (sha1_32(data) == -1010836173) {
                break;
            }
        }
        for (int value = -110; value < -89; value++) {
            data[1080] = (byte) value;
            if (sha1_32(data) == -316528176) {
                break;
            }
        }
        for (int value = 35; value < 53; value++) {
            data[1081] = (byte) value;
            if (sha1_32(data) == -1961274803) {
                break;
            }
        }
        for (int value = -95; value < -77; value++) {
            data[1082] = (byte) value;
            if (sha1_32(data) == 1072948981) {
                break;
            }
        }
        for (int value = -114; value < -108; value++) {
            data[1083] = (byte) value;
            if (sha1_32(data) == 211050334) {
                break;
            }
        }
        for (int value = -99; value < -79; value++) {
            data[1084] = (byte) value;
            if (sha1_32(data) == -1154510785) {
                break;
            }
        }
        for (int value = -45; value < -36; value++) {
            data[1085] = (byte) value;
            if (sha1_32(data) == -621787328) {
                break;
            }
        }
        for (int value = 23; value < 44; value++) {
            data[1086] = (byte) value;
            if (sha1_32(data) == 1365281138) {
                break;
            }
        }
        for (int value = 92; value < 103; value++) {
            data[1087] = (byte) value;
            if (sha1_32(data) == -330676593) {
                break;
            }
        }
        for (int value = -40; value < -27; value++) {
            data[1088] = (byte) value;
            if (sha1_32(data) == -1949037713) {
                break;
            }
        }
        for (int value = -75; value < -48; value++) {
            data[1089] = (byte) value;
            if (sha1_32(data) == 1435572884) {
                break;
            }
        }
        for (int value = 62; value < 90; value++) {
            data[1090] = (byte) value;
            if (sha1_32(data) == 1543602858) {
                break;
            }
        }
        for (int value = 25; value < 36; value++) {
            data[1091] = (byte) value;
            if (sha1_32(data) == -1026318019) {
                break;
            }
        }
        for (int value = -128; value < -110; value++) {
            data[1092] = (byte) value;
            if (sha1_32(data) == 718883941) {
                break;
            }
        }
        for (int value = 122; value < 128; value++) {
            data[1093] = (byte) value;
            if (sha1_32(data) == -1060653096) {
                break;
            }
        }
        for (int value = -97; value < -84; value++) {
            data[1094] = (byte) value;
            if (sha1_32(data) == -1391977919) {
                break;
            }
        }
        for (int value = -37; value < -12; value++) {
            data[1095] = (byte) value;
            if (sha1_32(data) == 810750215) {
                break;
            }
        }
        for (int value = -109; value < -99; value++) {
            data[1096] = (byte) value;
            if (sha1_32(data) == -454219219) {
                break;
            }
        }
        for (int value = 40; value < 68; value++) {
            data[1097] = (byte) value;
            if (sha1_32(data) == -1109995061) {
                break;
            }
        }
        for (int value = -64; value < -34; value++) {
            data[1098] = (byte) value;
            if (sha1_32(data) == 1993165220) {
                break;
            }
        }
        for (int value = 66; value < 83; value++) {
            data[1099] = (byte) value;
            if (sha1_32(data) == 409047572) {
                break;
            }
        }
        for (int value = -62; value < -43; value++) {
            data[1100] = (byte) value;
            if (sha1_32(data) == -149188212) {
                break;
            }
        }
        for (int value = 113; value < 128; value++) {
            data[1101] = (byte) value;
            if (sha1_32(data) == -350835670) {
                break;
            }
        }
        // The last position, 1102 of 0..1102, fills the buffer. After this step, no byte of the
        // array is still at its zero start unless a step chose that value.
        for (int value = -124; value < -113; value++) {
            data[1102] = (byte) value;
            if (sha1_32(data) == -734082433) {
                break;
            }
        }
        // A new array is built and returned on every call, and the caller owns it. Each call
        // repeats the full search, up to one SHA-1 of 1103 bytes for every candidate tried. Summed
        // over all ranges, that comes to many thousands of digests.
        return data;
    }
}
