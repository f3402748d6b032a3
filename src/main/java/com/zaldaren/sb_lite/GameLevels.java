/*
 * Holds a fixed table of 300 level rows, each an int array of six values. The table is built once
 * in a static initializer and read by indexing mLevels with a zero-based level number and then a
 * column from 0 to 5. There are no methods: callers read the shared public array directly, so the
 * table is the only state and any write to it is seen by every later reader. The early rows vary
 * unevenly, and from row 50 on the table settles into five identical blocks of fifty rows. Only
 * indexes 0 through 299 exist.
 */
package com.zaldaren.sb_lite;

/**
 * Holds static data only; mLevels is reached through the class name, never through an instance.
 * The outer array is sized to 300 with its rows left null, and below every slot from 0 to 299 gets
 * exactly one six-element row. So once initialization ends no row is null and each row has length
 * 6. Reading mLevels[n] for n below 0 or above 299 throws ArrayIndexOutOfBoundsException.
 */
public class GameLevels {

    // One row of six parameters per level
    public static int[][] mLevels = new int[300][];

    static {
        // This static block runs once, when the class is first initialized, so every read of
        // mLevels sees the filled table. If an assignment here were dropped, that slot would stay
        // null and mLevels[n][k] would throw NullPointerException. If an index of 300 or more were
        // assigned, the block would throw and class initialization would fail with
        // ExceptionInInitializerError. Across the whole table column 0 ranges from 2 to 10, column
        // 4 from 0 to 3, and column 5 is always 0 or 1.
        mLevels[0] = new int[]{2, 15, 10, 5000, 0, 0};
        mLevels[1] = new int[]{3, 20, 20, 5000, 0, 0};
        mLevels[2] = new int[]{3, 15, 20, 5000, 0, 0};
        // Row 3 is the first row with column 5 set to 1. Up to row 38 only rows 3, 12, 17, 23, 29
        // and 38 have it, and from row 39 on every row does.
        mLevels[3] = new int[]{3, 15, 20, 5000, 0, 1};
        mLevels[4] = new int[]{4, 20, 20, 5000, 0, 0};
        mLevels[5] = new int[]{4, 15, 20, 5000, 0, 0};
        mLevels[6] = new int[]{4, 15, 25, 5000, 0, 0};
        // Row 7 is the first with column 4 set to 1. Rows 8 through 12 go back to 0, row 13 has 1
        // again, and rows 14 through 18 return to 0.
        mLevels[7] = new int[]{4, 10, 25, 5000, 1, 0};
        mLevels[8] = new int[]{5, 30, 25, 5000, 0, 0};
        mLevels[9] = new int[]{5, 30, 25, 5000, 0, 0};
        mLevels[10] = new int[]{5, 30, 25, 5000, 0, 0};

        mLevels[11] = new int[]{5, 25, 25, 5000, 0, 0};
        mLevels[12] = new int[]{5, 20, 25, 5000, 0, 1};
        mLevels[13] = new int[]{4, 15, 20, 5000, 1, 0};
        mLevels[14] = new int[]{5, 25, 20, 5000, 0, 0};
        // Column 0 first reaches 6 here. Through row 28 it climbs unevenly from 2 to 8, dropping
        // back to 4 at rows 13 and 18 and to 5 at row 24.
        mLevels[15] = new int[]{6, 35, 30, 5000, 0, 0};

        mLevels[16] = new int[]{6, 35, 30, 5000, 0, 0};
        mLevels[17] = new int[]{6, 35, 30, 5000, 0, 1};
        mLevels[18] = new int[]{4, 15, 20, 5000, 0, 0};
        // From row 19 through row 28 column 4 stays at 1.
        mLevels[19] = new int[]{5, 25, 20, 5000, 1, 0};
        mLevels[20] = new int[]{6, 35, 30, 5000, 1, 0};
        mLevels[21] = new int[]{7, 45, 35, 5000, 1, 0};
        mLevels[22] = new int[]{7, 45, 35, 5000, 1, 0};
        mLevels[23] = new int[]{7, 40, 40, 5000, 1, 1};
        mLevels[24] = new int[]{5, 25, 20, 5000, 1, 0};
        mLevels[25] = new int[]{6, 35, 20, 5000, 1, 0};
        mLevels[26] = new int[]{7, 45, 30, 5000, 1, 0};
        mLevels[27] = new int[]{8, 45, 35, 5000, 1, 0};
        // Column 3 is 5000 in every row from 0 to 27 and starts rising here by 1000 a row: 6000 at
        // row 28, 7000 at row 29, up to 14000 at row 36.
        mLevels[28] = new int[]{8, 45, 40, 6000, 1, 0};
        // From row 29 the first three columns follow a five-row cycle: (6,25,20), (7,35,20),
        // (8,45,30), (9,45,35), (10,45,40). A row whose index leaves remainder 4 when divided by 5
        // opens the cycle with 6, so row 34 is (6,25,20) and row 33 is (10,45,40). Column 4 is 2
        // for rows 29 through 38.
        mLevels[29] = new int[]{6, 25, 20, 7000, 2, 1};
        mLevels[30] = new int[]{7, 35, 20, 8000, 2, 0};
        mLevels[31] = new int[]{8, 45, 30, 9000, 2, 0};
        mLevels[32] = new int[]{9, 45, 35, 10000, 2, 0};
        mLevels[33] = new int[]{10, 45, 40, 11000, 2, 0};
        mLevels[34] = new int[]{6, 25, 20, 12000, 2, 0};
        mLevels[35] = new int[]{7, 35, 20, 13000, 2, 0};
        mLevels[36] = new int[]{8, 45, 30, 14000, 2, 0};
        // Column 3 jumps from 14000 to 30000 here and holds 30000 in every row from 37 to 299.
        mLevels[37] = new int[]{9, 45, 35, 30000, 2, 0};
        mLevels[38] = new int[]{10, 45, 40, 30000, 2, 1};

        // Column 4 drops back to 0 for rows 39 to 48, while column 5 becomes 1 and stays 1 for
        // every remaining row.
        mLevels[39] = new int[]{6, 25, 20, 30000, 0, 1};
        mLevels[40] = new int[]{7, 35, 20, 30000, 0, 1};
        mLevels[41] = new int[]{8, 45, 30, 30000, 0, 1};
        mLevels[42] = new int[]{9, 45, 35, 30000, 0, 1};
        mLevels[43] = new int[]{10, 45, 40, 30000, 0, 1};
        mLevels[44] = new int[]{6, 25, 20, 30000, 0, 1};
        mLevels[45] = new int[]{7, 35, 20, 30000, 0, 1};
        mLevels[46] = new int[]{8, 45, 30, 30000, 0, 1};
        mLevels[47] = new int[]{9, 45, 35, 30000, 0, 1};
        mLevels[48] = new int[]{10, 45, 40, 30000, 0, 1};
        // Column 4 is 1 for rows 49 through 59, 2 for rows 60 through 68, and 3 for rows 69
        // through 99.
        mLevels[49] = new int[]{6, 25, 20, 30000, 1, 1};

        // Rows 50 through 99 form the block that the rest of the table repeats: for any n from 100
        // to 299, mLevels[n] holds the same six values as mLevels[n - 50]. For example, 157 - 50 =
        // 107 and 107 - 50 = 57, and all three rows are {9, 45, 35, 30000, 1, 1}. Each row is its
        // own array created by new int[], so a write to one row does not change the rows that
        // match it.
        mLevels[50] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[51] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[52] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[53] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[54] = new int[]{6, 25, 20, 30000, 1, 1};
        mLevels[55] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[56] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[57] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[58] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[59] = new int[]{6, 25, 20, 30000, 1, 1};

        mLevels[60] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[61] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[62] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[63] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[64] = new int[]{6, 25, 20, 30000, 2, 1};
        mLevels[65] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[66] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[67] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[68] = new int[]{10, 45, 40, 30000, 2, 1};
        // From this row through row 99 column 4 is 3. The row opens a cycle with 6 because 69
        // leaves remainder 4 when divided by 5.
        mLevels[69] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[70] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[71] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[72] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[73] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[74] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[75] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[76] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[77] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[78] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[79] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[80] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[81] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[82] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[83] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[84] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[85] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[86] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[87] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[88] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[89] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[90] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[91] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[92] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[93] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[94] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[95] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[96] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[97] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[98] = new int[]{10, 45, 40, 30000, 3, 1};
        // Row 99 leaves remainder 4, which elsewhere opens the cycle with 6, but it holds the same
        // values as row 98, {10, 45, 40, 30000, 3, 1}. Rows 149, 199, 249 and 299 carry the same
        // values as the row just before them in the same way.
        mLevels[99] = new int[]{10, 45, 40, 30000, 3, 1};


        // Rows 100 to 149 match rows 50 to 99 value for value. Column 4 is 1 for rows 100 to 109,
        // 2 for rows 110 to 118, and 3 for rows 119 to 149.
        mLevels[100] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[101] = new int[]{8, 45, 30, 30000, 1, 1};
        // Reading mLevels[102][3] gives 30000 and mLevels[102][4] gives 1, the same as
        // mLevels[52][3] and mLevels[52][4].
        mLevels[102] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[103] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[104] = new int[]{6, 25, 20, 30000, 1, 1};
        mLevels[105] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[106] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[107] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[108] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[109] = new int[]{6, 25, 20, 30000, 1, 1};

        // Row 110 is the first row of this block with column 4 at 2, just as row 60 is in the
        // block above.
        mLevels[110] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[111] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[112] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[113] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[114] = new int[]{6, 25, 20, 30000, 2, 1};
        mLevels[115] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[116] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[117] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[118] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[119] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[120] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[121] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[122] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[123] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[124] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[125] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[126] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[127] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[128] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[129] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[130] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[131] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[132] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[133] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[134] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[135] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[136] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[137] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[138] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[139] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[140] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[141] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[142] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[143] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[144] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[145] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[146] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[147] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[148] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[149] = new int[]{10, 45, 40, 30000, 3, 1};

        // Second repeat of the fifty-row block. Row 150 equals row 100, and row 169 is where
        // column 4 first reaches 3, matching row 119.
        mLevels[150] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[151] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[152] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[153] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[154] = new int[]{6, 25, 20, 30000, 1, 1};
        mLevels[155] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[156] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[157] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[158] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[159] = new int[]{6, 25, 20, 30000, 1, 1};

        mLevels[160] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[161] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[162] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[163] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[164] = new int[]{6, 25, 20, 30000, 2, 1};
        mLevels[165] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[166] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[167] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[168] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[169] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[170] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[171] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[172] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[173] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[174] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[175] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[176] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[177] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[178] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[179] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[180] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[181] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[182] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[183] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[184] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[185] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[186] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[187] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[188] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[189] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[190] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[191] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[192] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[193] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[194] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[195] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[196] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[197] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[198] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[199] = new int[]{10, 45, 40, 30000, 3, 1};

        // Third repeat, rows 200 to 249. The blank-line grouping here splits after row 210 rather
        // than 209, but the values still match rows 150 to 199 one for one.
        mLevels[200] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[201] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[202] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[203] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[204] = new int[]{6, 25, 20, 30000, 1, 1};
        mLevels[205] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[206] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[207] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[208] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[209] = new int[]{6, 25, 20, 30000, 1, 1};
        mLevels[210] = new int[]{7, 35, 20, 30000, 2, 1};

        mLevels[211] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[212] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[213] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[214] = new int[]{6, 25, 20, 30000, 2, 1};
        mLevels[215] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[216] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[217] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[218] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[219] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[220] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[221] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[222] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[223] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[224] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[225] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[226] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[227] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[228] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[229] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[230] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[231] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[232] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[233] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[234] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[235] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[236] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[237] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[238] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[239] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[240] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[241] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[242] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[243] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[244] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[245] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[246] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[247] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[248] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[249] = new int[]{10, 45, 40, 30000, 3, 1};

        // Fourth and last repeat: rows 250 to 299 equal rows 200 to 249, with column 4 at 1 for
        // rows 250 to 259, 2 for rows 260 to 268 and 3 from row 269 on.
        mLevels[250] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[251] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[252] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[253] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[254] = new int[]{6, 25, 20, 30000, 1, 1};
        mLevels[255] = new int[]{7, 35, 20, 30000, 1, 1};
        mLevels[256] = new int[]{8, 45, 30, 30000, 1, 1};
        mLevels[257] = new int[]{9, 45, 35, 30000, 1, 1};
        mLevels[258] = new int[]{10, 45, 40, 30000, 1, 1};
        mLevels[259] = new int[]{6, 25, 20, 30000, 1, 1};

        mLevels[260] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[261] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[262] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[263] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[264] = new int[]{6, 25, 20, 30000, 2, 1};
        mLevels[265] = new int[]{7, 35, 20, 30000, 2, 1};
        mLevels[266] = new int[]{8, 45, 30, 30000, 2, 1};
        mLevels[267] = new int[]{9, 45, 35, 30000, 2, 1};
        mLevels[268] = new int[]{10, 45, 40, 30000, 2, 1};
        mLevels[269] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[270] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[271] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[272] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[273] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[274] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[275] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[276] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[277] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[278] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[279] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[280] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[281] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[282] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[283] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[284] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[285] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[286] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[287] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[288] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[289] = new int[]{6, 25, 20, 30000, 3, 1};

        mLevels[290] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[291] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[292] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[293] = new int[]{10, 45, 40, 30000, 3, 1};
        mLevels[294] = new int[]{6, 25, 20, 30000, 3, 1};
        mLevels[295] = new int[]{7, 35, 20, 30000, 3, 1};
        mLevels[296] = new int[]{8, 45, 30, 30000, 3, 1};
        mLevels[297] = new int[]{9, 45, 35, 30000, 3, 1};
        mLevels[298] = new int[]{10, 45, 40, 30000, 3, 1};
        // Row 299 fills the last slot of the 300-row array, and a level number of 300 or more has
        // no row. Growing the table means raising the size in the declaration as well as adding
        // assignments here.
        mLevels[299] = new int[]{10, 45, 40, 30000, 3, 1};
    }
}
