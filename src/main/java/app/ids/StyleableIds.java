/*
 * Maps named positions onto entries of fixed integer tables. Each xxxAttrs array is built once in
 * the static initializer, and each matching xxxAttrN constant names one slot in it, so a caller
 * reads xxxAttrs[xxxAttrN] to get a value. The class initializer runs before any caller can see
 * the arrays, and it allocates a separate array for every field even though it reuses one local
 * variable. The index constants are compile-time constants copied into callers when they compile,
 * while the arrays are shared objects read by reference. There are no methods; all state is these
 * static fields.
 */
package app.ids;

public final class StyleableIds {
    // Each xxxAttrN constant is the index of an attribute within the xxxAttrs array below.
    public static final int navigationAttr0 = 0;
    /**
     * Worked read: recyclerAttrs has 42 entries, so valid indices run 0 to 41, and
     * recyclerAttrs[recyclerAttr40] yields 2130903869; an index at or past an array's length would
     * throw ArrayIndexOutOfBoundsException at the read, and every index declared here is below its
     * own array's length.
     */
    public static final int recyclerAttr40 = 40;
    /**
     * progressAttrs[progressAttr4] yields 16843194, the same value menuAttrs[menuAttr3] yields, so
     * one value can sit at different slots in different tables and an index is meaningful only
     * with its own array.
     */
    public static final int progressAttr4 = 4;
    public static final int layoutAttr5 = 5;
    /**
     * layoutAttrs[layoutAttr59] yields 2130903786; layoutAttrs is the largest table at 63 entries.
     */
    public static final int layoutAttr59 = 59;
    public static final int navigationAttr1 = 1;
    public static final int recyclerAttr41 = 41;
    public static final int progressAttr5 = 5;
    /**
     * Declarations of different tables are interleaved; their order here has no effect because
     * each is an independent literal.
     */
    public static final int appBarAttr0 = 0;
    public static final int layoutAttr6 = 6;
    public static final int layoutAttr60 = 60;
    public static final int navigationAttr2 = 2;
    public static final int progressAttr6 = 6;
    public static final int appBarAttr1 = 1;
    public static final int layoutAttr7 = 7;
    public static final int layoutAttr61 = 61;
    public static final int navigationAttr3 = 3;
    /**
     * buttonAttr0 through buttonAttr6 together cover all seven slots of buttonAttrs.
     */
    public static final int buttonAttr0 = 0;
    public static final int progressAttr7 = 7;
    public static final int appBarAttr2 = 2;
    public static final int layoutAttr8 = 8;
    public static final int layoutAttr62 = 62;
    public static final int navigationAttr4 = 4;
    public static final int buttonAttr1 = 1;
    public static final int progressAttr8 = 8;
    public static final int layoutAttr9 = 9;
    public static final int navigationAttr5 = 5;
    public static final int buttonAttr2 = 2;
    public static final int progressAttr9 = 9;
    /**
     * Index 0 is the only valid slot of the one-entry bottomAttrs.
     */
    public static final int bottomAttr0 = 0;
    public static final int layoutAttr10 = 10;
    /**
     * hintAttrs[hintAttr0] yields 16842804, the same value found at slot 0 of recyclerAttrs and
     * appBarAttrs.
     */
    public static final int hintAttr0 = 0;
    public static final int navigationAttr6 = 6;
    public static final int buttonAttr3 = 3;
    public static final int progressAttr10 = 10;
    public static final int layoutAttr11 = 11;
    public static final int hintAttr1 = 1;
    public static final int navigationAttr7 = 7;
    public static final int buttonAttr4 = 4;
    public static final int progressAttr11 = 11;
    /**
     * carouselAttrs[carouselAttr0] yields 2130903603, which is also chipAttrs[chipAttr1], at a
     * different slot.
     */
    public static final int carouselAttr0 = 0;
    public static final int layoutAttr12 = 12;
    public static final int hintAttr2 = 2;
    public static final int navigationAttr8 = 8;
    public static final int buttonAttr5 = 5;
    public static final int progressAttr12 = 12;
    public static final int layoutAttr13 = 13;
    public static final int navigationAttr9 = 9;
    public static final int buttonAttr6 = 6;
    public static final int progressAttr13 = 13;
    public static final int tooltipAttr0 = 0;
    public static final int layoutAttr14 = 14;
    public static final int navigationAttr10 = 10;
    public static final int progressAttr14 = 14;
    public static final int layoutAttr15 = 15;
    public static final int navigationAttr11 = 11;
    public static final int cardAttr0 = 0;
    public static final int progressAttr15 = 15;
    /**
     * stateAttr0 through stateAttr9 together cover all ten slots of stateAttrs.
     */
    public static final int stateAttr0 = 0;
    public static final int layoutAttr16 = 16;
    public static final int cardAttr1 = 1;
    public static final int progressAttr16 = 16;
    public static final int stateAttr1 = 1;
    public static final int layoutAttr17 = 17;
    public static final int recyclerAttr0 = 0;
    /**
     * progressAttrs[progressAttr19] yields 2130903796; progressAttr20 reaches the last of its 21
     * entries.
     */
    public static final int progressAttr19 = 19;
    public static final int stateAttr2 = 2;
    public static final int layoutAttr18 = 18;
    public static final int recyclerAttr1 = 1;
    public static final int chipAttr0 = 0;
    public static final int progressAttr20 = 20;
    public static final int stateAttr3 = 3;
    public static final int layoutAttr19 = 19;
    public static final int recyclerAttr2 = 2;
    public static final int chipAttr1 = 1;
    public static final int stateAttr4 = 4;
    public static final int layoutAttr20 = 20;
    public static final int recyclerAttr3 = 3;
    public static final int chipAttr2 = 2;
    public static final int switchAttr0 = 0;
    public static final int stateAttr5 = 5;
    public static final int layoutAttr21 = 21;
    public static final int recyclerAttr4 = 4;
    public static final int switchAttr1 = 1;
    public static final int stateAttr6 = 6;
    public static final int layoutAttr22 = 22;
    public static final int recyclerAttr5 = 5;
    public static final int dialogAttr0 = 0;
    public static final int switchAttr2 = 2;
    public static final int stateAttr7 = 7;
    public static final int layoutAttr23 = 23;
    public static final int recyclerAttr6 = 6;
    public static final int dialogAttr1 = 1;
    public static final int stateAttr8 = 8;
    public static final int layoutAttr24 = 24;
    public static final int recyclerAttr7 = 7;
    /**
     * spinnerAttrs[spinnerAttr1] yields 2130903295.
     */
    public static final int spinnerAttr1 = 1;
    public static final int stateAttr9 = 9;
    public static final int layoutAttr25 = 25;
    public static final int recyclerAttr8 = 8;
    public static final int inputAttr0 = 0;
    public static final int spinnerAttr2 = 2;
    public static final int layoutAttr26 = 26;
    public static final int recyclerAttr9 = 9;
    public static final int inputAttr1 = 1;
    public static final int spinnerAttr3 = 3;
    public static final int rangeAttr0 = 0;
    public static final int layoutAttr27 = 27;
    public static final int recyclerAttr10 = 10;
    public static final int inputAttr2 = 2;
    public static final int spinnerAttr4 = 4;
    public static final int rangeAttr1 = 1;
    public static final int layoutAttr28 = 28;
    public static final int recyclerAttr11 = 11;
    public static final int inputAttr3 = 3;
    public static final int spinnerAttr6 = 6;
    public static final int rangeAttr2 = 2;
    public static final int layoutAttr29 = 29;
    public static final int recyclerAttr12 = 12;
    public static final int inputAttr4 = 4;
    public static final int spinnerAttr7 = 7;
    public static final int rangeAttr3 = 3;
    public static final int layoutAttr30 = 30;
    public static final int recyclerAttr13 = 13;
    public static final int inputAttr5 = 5;
    public static final int spinnerAttr8 = 8;
    public static final int rangeAttr4 = 4;
    public static final int layoutAttr31 = 31;
    public static final int sliderAttr0 = 0;
    public static final int recyclerAttr14 = 14;
    public static final int inputAttr6 = 6;
    public static final int spinnerAttr9 = 9;
    public static final int rangeAttr5 = 5;
    public static final int layoutAttr32 = 32;
    public static final int sliderAttr1 = 1;
    public static final int recyclerAttr15 = 15;
    public static final int inputAttr7 = 7;
    public static final int rangeAttr6 = 6;
    public static final int layoutAttr33 = 33;
    public static final int sliderAttr2 = 2;
    public static final int recyclerAttr16 = 16;
    public static final int inputAttr8 = 8;
    public static final int menuAttr0 = 0;
    public static final int rangeAttr7 = 7;
    public static final int layoutAttr34 = 34;
    public static final int sliderAttr3 = 3;
    public static final int recyclerAttr17 = 17;
    public static final int inputAttr9 = 9;
    public static final int menuAttr1 = 1;
    public static final int layoutAttr35 = 35;
    public static final int sliderAttr4 = 4;
    public static final int recyclerAttr18 = 18;
    public static final int inputAttr10 = 10;
    public static final int menuAttr2 = 2;
    public static final int motionAttr0 = 0;
    public static final int layoutAttr36 = 36;
    public static final int sliderAttr5 = 5;
    public static final int recyclerAttr19 = 19;
    public static final int inputAttr11 = 11;
    public static final int menuAttr3 = 3;
    public static final int motionAttr1 = 1;
    public static final int layoutAttr37 = 37;
    public static final int sliderAttr6 = 6;
    public static final int recyclerAttr20 = 20;
    public static final int inputAttr12 = 12;
    public static final int menuAttr4 = 4;
    public static final int motionAttr2 = 2;
    public static final int layoutAttr38 = 38;
    public static final int sliderAttr7 = 7;
    public static final int recyclerAttr21 = 21;
    /**
     * inputAttrs[inputAttr15] yields 2130903761, the value recyclerAttrs[recyclerAttr39] also
     * yields.
     */
    public static final int inputAttr15 = 15;
    public static final int menuAttr5 = 5;
    public static final int motionAttr3 = 3;
    public static final int layoutAttr39 = 39;
    public static final int recyclerAttr22 = 22;
    public static final int inputAttr16 = 16;
    public static final int menuAttr6 = 6;
    public static final int motionAttr4 = 4;
    public static final int layoutAttr40 = 40;
    public static final int tabLayoutAttr0 = 0;
    public static final int recyclerAttr23 = 23;
    public static final int menuAttr7 = 7;
    public static final int motionAttr5 = 5;
    public static final int layoutAttr41 = 41;
    public static final int tabLayoutAttr1 = 1;
    public static final int recyclerAttr24 = 24;
    public static final int badgeAttr0 = 0;
    public static final int menuAttr8 = 8;
    public static final int motionAttr6 = 6;
    public static final int layoutAttr42 = 42;
    public static final int recyclerAttr25 = 25;
    public static final int menuAttr9 = 9;
    public static final int motionAttr7 = 7;
    public static final int layoutAttr43 = 43;
    public static final int toolbarAttr0 = 0;
    public static final int recyclerAttr26 = 26;
    public static final int fabAttr0 = 0;
    public static final int motionAttr8 = 8;
    public static final int layoutAttr44 = 44;
    public static final int toolbarAttr1 = 1;
    public static final int recyclerAttr27 = 27;
    public static final int fabAttr1 = 1;
    public static final int checkAttr0 = 0;
    public static final int motionAttr9 = 9;
    public static final int layoutAttr45 = 45;
    public static final int toolbarAttr2 = 2;
    public static final int recyclerAttr28 = 28;
    public static final int checkAttr1 = 1;
    public static final int motionAttr10 = 10;
    public static final int layoutAttr46 = 46;
    public static final int toolbarAttr3 = 3;
    public static final int recyclerAttr29 = 29;
    public static final int imageAttr0 = 0;
    public static final int motionAttr12 = 12;
    public static final int layoutAttr47 = 47;
    public static final int toolbarAttr4 = 4;
    public static final int recyclerAttr30 = 30;
    public static final int imageAttr1 = 1;
    public static final int radioAttr0 = 0;
    /**
     * motionAttrs[motionAttr14] yields 2130903844; motionAttrs has 16 entries, so 15 is its
     * highest valid slot.
     */
    public static final int motionAttr14 = 14;
    public static final int layoutAttr48 = 48;
    public static final int toolbarAttr5 = 5;
    public static final int recyclerAttr31 = 31;
    public static final int imageAttr2 = 2;
    public static final int radioAttr1 = 1;
    public static final int layoutAttr49 = 49;
    public static final int toolbarAttr6 = 6;
    public static final int recyclerAttr32 = 32;
    public static final int timePickerAttr0 = 0;
    public static final int layoutAttr50 = 50;
    public static final int toolbarAttr7 = 7;
    public static final int recyclerAttr33 = 33;
    public static final int textAttr0 = 0;
    public static final int snackbarAttr0 = 0;
    public static final int layoutAttr51 = 51;
    public static final int toolbarAttr8 = 8;
    public static final int recyclerAttr34 = 34;
    public static final int snackbarAttr1 = 1;
    /**
     * layoutAttrs[layoutAttr0] yields 16842766, the same value as inputAttrs[inputAttr0].
     */
    public static final int layoutAttr0 = 0;
    public static final int layoutAttr52 = 52;
    public static final int toolbarAttr9 = 9;
    public static final int recyclerAttr35 = 35;
    public static final int progressAttr0 = 0;
    public static final int layoutAttr1 = 1;
    public static final int layoutAttr55 = 55;
    public static final int toolbarAttr10 = 10;
    public static final int recyclerAttr36 = 36;
    public static final int progressAttr1 = 1;
    /**
     * otherAttrs[otherAttr0] yields 16843958; this is the one slot where otherAttrs differs from
     * appBarAttrs.
     */
    public static final int otherAttr0 = 0;
    public static final int layoutAttr2 = 2;
    public static final int layoutAttr56 = 56;
    public static final int toolbarAttr11 = 11;
    public static final int recyclerAttr37 = 37;
    public static final int progressAttr2 = 2;
    public static final int otherAttr1 = 1;
    public static final int layoutAttr3 = 3;
    public static final int layoutAttr57 = 57;
    public static final int recyclerAttr39 = 39;
    public static final int progressAttr3 = 3;
    public static final int otherAttr2 = 2;
    public static final int layoutAttr4 = 4;
    public static final int layoutAttr58 = 58;
    /**
     * final fixes only the reference; the language still allows element writes, and since every
     * caller reads the same array object, such a write would be seen by every other reader.
     */
    public static final int[] badgeAttrs;
    public static final int[] bottomAttrs;
    public static final int[] buttonAttrs;
    public static final int[] cardAttrs;
    public static final int[] carouselAttrs;
    public static final int[] checkAttrs;
    public static final int[] chipAttrs;
    public static final int[] dialogAttrs;
    public static final int[] fabAttrs;
    public static final int[] hintAttrs;
    public static final int[] imageAttrs;
    public static final int[] inputAttrs;
    /**
     * Indexed by layoutAttr0 through layoutAttr62, matching its 63 entries.
     */
    public static final int[] layoutAttrs;
    public static final int[] menuAttrs;
    public static final int[] motionAttrs;
    public static final int[] navigationAttrs;
    public static final int[] progressAttrs;
    /**
     * Built as its own array with the same contents as checkAttrs, so the two compare unequal with
     * == but equal with Arrays.equals.
     */
    public static final int[] radioAttrs;
    public static final int[] rangeAttrs;
    public static final int[] recyclerAttrs;
    public static final int[] sliderAttrs;
    public static final int[] snackbarAttrs;
    public static final int[] spinnerAttrs;
    public static final int[] stateAttrs;
    public static final int[] switchAttrs;
    public static final int[] tabLayoutAttrs;
    public static final int[] textAttrs;
    public static final int[] timePickerAttrs;
    public static final int[] tooltipAttrs;
    public static final int[] toolbarAttrs;
    public static final int[] otherAttrs;
    public static final int[] appBarAttrs;

    static {
        // Runs once when the class is initialized. Java's definite-assignment rule for static
        // final fields forces each of the 32 array fields to be assigned exactly once here, so a
        // new field without an assignment, or a second assignment, fails to compile. The local
        // iArr is rebound to a freshly allocated array before each group, so no field shares
        // another's array.
        int[] iArr = new int[8];
        // Within every table the values rise strictly, with no repeats inside one table. Inserting
        // a value mid-table shifts each later slot up by one, so every xxxAttrN at or after that
        // slot would have to grow by one to keep naming the same value.
        iArr[0] = 16842964;
        iArr[1] = 16843919;
        iArr[2] = 16844096;
        iArr[3] = 2130903340;
        iArr[4] = 2130903360;
        iArr[5] = 2130903557;
        iArr[6] = 2130903558;
        iArr[7] = 2130903794;
        // sliderAttrs keeps this first array; the next line allocates a new one, so later writes
        // through iArr never reach sliderAttrs.
        sliderAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903555;
        iArr[1] = 2130903556;
        // Two entries, addressed by tabLayoutAttr0 and tabLayoutAttr1.
        tabLayoutAttrs = iArr;
        iArr = new int[12];
        iArr[0] = 2130903107;
        iArr[1] = 2130903340;
        iArr[2] = 2130903461;
        iArr[3] = 2130903464;
        iArr[4] = 2130903466;
        iArr[5] = 2130903467;
        iArr[6] = 2130903470;
        iArr[7] = 2130903482;
        iArr[8] = 2130903483;
        iArr[9] = 2130903484;
        iArr[10] = 2130903490;
        iArr[11] = 2130903618;
        // Twelve entries; toolbarAttr11 reaches the last. Its slot-1 value, 2130903340, also
        // appears at sliderAttrs slot 3, inputAttrs slot 4, progressAttrs slot 9 and rangeAttrs
        // slot 6.
        toolbarAttrs = iArr;
        iArr = new int[13];
        iArr[0] = 16843840;
        iArr[1] = 2130903107;
        iArr[2] = 2130903118;
        iArr[3] = 2130903119;
        iArr[4] = 2130903120;
        iArr[5] = 2130903121;
        iArr[6] = 2130903122;
        iArr[7] = 2130903124;
        iArr[8] = 2130903125;
        iArr[9] = 2130903126;
        iArr[10] = 2130903418;
        iArr[11] = 2130903752;
        iArr[12] = 2130903755;
        // Thirteen entries. The pair 2130903752 and 2130903755 at slots 11 and 12 recurs as
        // adjacent slots in recyclerAttrs (37, 38), inputAttrs (13, 14), progressAttrs (17, 18),
        // layoutAttrs (53, 54) and snackbarAttrs (0, 1).
        navigationAttrs = iArr;
        iArr = new int[42];
        iArr[0] = 16842804;
        iArr[1] = 16842901;
        iArr[2] = 16842904;
        iArr[3] = 16842923;
        iArr[4] = 16843039;
        iArr[5] = 16843087;
        iArr[6] = 16843237;
        iArr[7] = 2130903170;
        iArr[8] = 2130903171;
        iArr[9] = 2130903174;
        iArr[10] = 2130903175;
        iArr[11] = 2130903177;
        iArr[12] = 2130903178;
        iArr[13] = 2130903179;
        iArr[14] = 2130903181;
        iArr[15] = 2130903182;
        iArr[16] = 2130903183;
        iArr[17] = 2130903184;
        iArr[18] = 2130903185;
        iArr[19] = 2130903186;
        iArr[20] = 2130903187;
        iArr[21] = 2130903192;
        iArr[22] = 2130903193;
        iArr[23] = 2130903194;
        iArr[24] = 2130903196;
        iArr[25] = 2130903204;
        iArr[26] = 2130903205;
        iArr[27] = 2130903206;
        iArr[28] = 2130903207;
        iArr[29] = 2130903208;
        iArr[30] = 2130903209;
        iArr[31] = 2130903210;
        iArr[32] = 2130903351;
        iArr[33] = 2130903429;
        iArr[34] = 2130903441;
        iArr[35] = 2130903445;
        iArr[36] = 2130903737;
        iArr[37] = 2130903752;
        iArr[38] = 2130903755;
        iArr[39] = 2130903761;
        iArr[40] = 2130903869;
        iArr[41] = 2130903873;
        // Forty-two entries, reached through recyclerAttr0 up to recyclerAttr41.
        recyclerAttrs = iArr;
        iArr = new int[7];
        iArr[0] = 2130903169;
        iArr[1] = 2130903188;
        iArr[2] = 2130903189;
        iArr[3] = 2130903190;
        iArr[4] = 2130903750;
        iArr[5] = 2130903767;
        iArr[6] = 2130903768;
        // Seven entries; slots 4 and 6 hold the same values as switchAttrs slots 1 and 2.
        buttonAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903200;
        iArr[1] = 2130903203;
        cardAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 2130903201;
        iArr[1] = 2130903603;
        iArr[2] = 2130903751;
        // Three entries, all covered by chipAttr0 through chipAttr2.
        chipAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903116;
        iArr[1] = 2130903117;
        // Two entries; slot 0 equals the single entry of badgeAttrs.
        dialogAttrs = iArr;
        iArr = new int[17];
        iArr[0] = 16842766;
        iArr[1] = 2130903107;
        iArr[2] = 2130903108;
        iArr[3] = 2130903127;
        iArr[4] = 2130903340;
        iArr[5] = 2130903351;
        iArr[6] = 2130903376;
        iArr[7] = 2130903377;
        iArr[8] = 2130903429;
        iArr[9] = 2130903439;
        iArr[10] = 2130903613;
        iArr[11] = 2130903721;
        iArr[12] = 2130903737;
        iArr[13] = 2130903752;
        iArr[14] = 2130903755;
        iArr[15] = 2130903761;
        iArr[16] = 2130903933;
        // Seventeen entries; inputAttr16 reaches the last, 2130903933.
        inputAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130903116;
        // One entry, read through badgeAttr0.
        badgeAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903478;
        iArr[1] = 2130903561;
        // Two entries, addressed by fabAttr0 and fabAttr1.
        fabAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 16843017;
        iArr[1] = 16843264;
        iArr[2] = 2130903415;
        // Three entries; imageAttrs[imageAttr2] yields 2130903415.
        imageAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 16843296;
        // One entry, read through textAttr0.
        textAttrs = iArr;
        iArr = new int[21];
        iArr[0] = 16842964;
        iArr[1] = 16843191;
        iArr[2] = 16843192;
        iArr[3] = 16843193;
        iArr[4] = 16843194;
        iArr[5] = 16843237;
        iArr[6] = 2130903107;
        iArr[7] = 2130903108;
        iArr[8] = 2130903271;
        iArr[9] = 2130903340;
        iArr[10] = 2130903440;
        iArr[11] = 2130903442;
        iArr[12] = 2130903443;
        iArr[13] = 2130903444;
        iArr[14] = 2130903446;
        iArr[15] = 2130903447;
        iArr[16] = 2130903737;
        iArr[17] = 2130903752;
        iArr[18] = 2130903755;
        iArr[19] = 2130903796;
        iArr[20] = 2130903797;
        // Twenty-one entries; slots 1 to 4 hold the same four values as menuAttrs slots 0 to 3, so
        // the same value is reached with index 4 here and index 3 there.
        progressAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 2130903168;
        iArr[1] = 2130903750;
        iArr[2] = 2130903768;
        // Three entries; switchAttrs[switchAttr0] yields 2130903168.
        switchAttrs = iArr;
        iArr = new int[10];
        iArr[0] = 16843277;
        iArr[1] = 2130903295;
        iArr[2] = 2130903296;
        iArr[3] = 2130903297;
        iArr[4] = 2130903298;
        iArr[5] = 2130903675;
        iArr[6] = 2130903727;
        iArr[7] = 2130903956;
        iArr[8] = 2130903957;
        iArr[9] = 2130903958;
        // Ten entries; spinnerAttr9 reaches the last, 2130903958.
        spinnerAttrs = iArr;
        iArr = new int[10];
        iArr[0] = 16843191;
        iArr[1] = 16843192;
        iArr[2] = 16843193;
        iArr[3] = 16843194;
        iArr[4] = 2130903462;
        iArr[5] = 2130903471;
        iArr[6] = 2130903472;
        iArr[7] = 2130903479;
        iArr[8] = 2130903480;
        iArr[9] = 2130903484;
        // Ten entries, reached through menuAttr0 up to menuAttr9.
        menuAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903156;
        iArr[1] = 2130903934;
        // Two entries, reached through checkAttr0 and checkAttr1.
        checkAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903156;
        iArr[1] = 2130903934;
        // Filled with the same two values as checkAttrs but allocated separately, so changing one
        // would not change the other.
        radioAttrs = iArr;
        iArr = new int[2];
        iArr[0] = 2130903752;
        iArr[1] = 2130903755;
        // Two entries, reached through snackbarAttr0 and snackbarAttr1.
        snackbarAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 16843958;
        iArr[1] = 16844159;
        iArr[2] = 2130903560;
        // Three entries; slots 1 and 2 match appBarAttrs, and only slot 0 differs.
        otherAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 16842804;
        iArr[1] = 16844159;
        iArr[2] = 2130903560;
        // Three entries, reached through appBarAttr0 to appBarAttr2.
        appBarAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130903671;
        // One entry, read through bottomAttr0.
        bottomAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130903603;
        // One entry, read through carouselAttr0.
        carouselAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130903123;
        // One entry, read through tooltipAttr0, 2130903123.
        tooltipAttrs = iArr;
        iArr = new int[10];
        iArr[0] = 2130903266;
        iArr[1] = 2130903267;
        iArr[2] = 2130903268;
        iArr[3] = 2130903269;
        iArr[4] = 2130903270;
        iArr[5] = 2130903272;
        iArr[6] = 2130903273;
        iArr[7] = 2130903274;
        iArr[8] = 2130903275;
        iArr[9] = 2130903276;
        // Ten entries; slot 5 yields 2130903272.
        stateAttrs = iArr;
        iArr = new int[8];
        iArr[0] = 16843039;
        iArr[1] = 2130903072;
        iArr[2] = 2130903084;
        iArr[3] = 2130903104;
        iArr[4] = 2130903107;
        iArr[5] = 2130903108;
        iArr[6] = 2130903340;
        iArr[7] = 2130903609;
        // Eight entries; rangeAttr7 reaches the last, 2130903609.
        rangeAttrs = iArr;
        iArr = new int[16];
        iArr[0] = 16842901;
        iArr[1] = 16842902;
        iArr[2] = 16842903;
        iArr[3] = 16842904;
        iArr[4] = 16842906;
        iArr[5] = 16842907;
        iArr[6] = 16843105;
        iArr[7] = 16843106;
        iArr[8] = 16843107;
        iArr[9] = 16843108;
        iArr[10] = 16843692;
        iArr[11] = 16844165;
        iArr[12] = 2130903405;
        iArr[13] = 2130903413;
        iArr[14] = 2130903844;
        iArr[15] = 2130903872;
        // Sixteen entries; motionAttrs[motionAttr0] yields 16842901, the same value recyclerAttrs
        // holds at slot 1.
        motionAttrs = iArr;
        iArr = new int[1];
        iArr[0] = 2130903870;
        // One entry, read through timePickerAttr0.
        timePickerAttrs = iArr;
        iArr = new int[63];
        iArr[0] = 16842766;
        iArr[1] = 16842906;
        iArr[2] = 16843088;
        iArr[3] = 2130903133;
        iArr[4] = 2130903134;
        iArr[5] = 2130903135;
        iArr[6] = 2130903136;
        iArr[7] = 2130903137;
        iArr[8] = 2130903138;
        iArr[9] = 2130903139;
        iArr[10] = 2130903140;
        iArr[11] = 2130903141;
        iArr[12] = 2130903142;
        iArr[13] = 2130903143;
        iArr[14] = 2130903277;
        iArr[15] = 2130903278;
        iArr[16] = 2130903279;
        iArr[17] = 2130903280;
        iArr[18] = 2130903281;
        iArr[19] = 2130903282;
        iArr[20] = 2130903343;
        iArr[21] = 2130903344;
        iArr[22] = 2130903345;
        iArr[23] = 2130903346;
        iArr[24] = 2130903347;
        iArr[25] = 2130903348;
        iArr[26] = 2130903352;
        iArr[27] = 2130903353;
        iArr[28] = 2130903354;
        iArr[29] = 2130903355;
        iArr[30] = 2130903356;
        iArr[31] = 2130903357;
        iArr[32] = 2130903358;
        iArr[33] = 2130903361;
        iArr[34] = 2130903424;
        iArr[35] = 2130903425;
        iArr[36] = 2130903426;
        iArr[37] = 2130903427;
        iArr[38] = 2130903432;
        iArr[39] = 2130903433;
        iArr[40] = 2130903434;
        iArr[41] = 2130903435;
        iArr[42] = 2130903696;
        iArr[43] = 2130903697;
        iArr[44] = 2130903698;
        iArr[45] = 2130903699;
        iArr[46] = 2130903700;
        iArr[47] = 2130903709;
        iArr[48] = 2130903710;
        iArr[49] = 2130903711;
        iArr[50] = 2130903717;
        iArr[51] = 2130903718;
        iArr[52] = 2130903719;
        iArr[53] = 2130903752;
        iArr[54] = 2130903755;
        iArr[55] = 2130903782;
        iArr[56] = 2130903783;
        iArr[57] = 2130903784;
        iArr[58] = 2130903785;
        iArr[59] = 2130903786;
        iArr[60] = 2130903804;
        iArr[61] = 2130903805;
        iArr[62] = 2130903806;
        // Sixty-three entries, the largest table; layoutAttr62 reaches the last, 2130903806.
        layoutAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 16842804;
        iArr[1] = 2130903349;
        iArr[2] = 2130903350;
        // Three entries, covered by hintAttr0 through hintAttr2; this is the last field assigned,
        // and once the block finishes, all 32 array fields are set.
        hintAttrs = iArr;
    }
}
