/*
 * Holds only int id constants grouped into nested classes by kind, plus one empty class and one
 * empty array, with no methods or state. Every id has 0x7f as its top byte and a second byte that
 * differs for each non-empty group, 0x02 through 0x09, so no value repeats across groups. Within a
 * group the low 16 bits form a gap-free run from zero, listed in an order unrelated to the name
 * suffixes. Each constant is a compile-time constant that javac copies into any class reading it,
 * so an edited value reaches those classes only when they are recompiled.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Has no fields or methods of its own; an id is read through its group, for example
 * ResourceIds.BoolIds.bool1, which yields 0x7f050003.
 */
public final class ResourceIds
{
    /**
     * Six ids sharing the 0x7f05 prefix, whose low halves are 0 through 5, each used once. The run
     * starts at bool5 (0x0000), not at bool1 (0x0003).
     */
    public static final class BoolIds
    {
        public static final int bool1 = 0x7f050003;
        /**
         * bool2 holds 0x0005, the highest value in this group.
         */
        public static final int bool2 = 0x7f050005;
        public static final int bool3 = 0x7f050001;
        public static final int bool4 = 0x7f050002;
        public static final int bool5 = 0x7f050000;
        /**
         * bool6 takes 0x0004, which completes the run 0..5. An added id that keeps the run
         * gap-free would be 0x7f050006.
         */
        public static final int bool6 = 0x7f050004;
    }

    /**
     * Twenty-three ids in the 0x7f06 block, whose low halves cover 0x00 to 0x16, that is 0 to 22,
     * once each.
     */
    public static final class StringIds
    {
        /**
         * string1 carries the top of the run, 0x16 = 22, while the bottom, 0x00, belongs to
         * string4, so a suffix is no guide to a value's position.
         */
        public static final int string1 = 0x7f060016;
        public static final int string2 = 0x7f06000a;
        public static final int string3 = 0x7f06000b;
        public static final int string4 = 0x7f060000;
        public static final int string5 = 0x7f060006;
        public static final int string6 = 0x7f060001;
        public static final int string7 = 0x7f06000f;
        public static final int string8 = 0x7f06000d;
        public static final int string9 = 0x7f060004;
        /**
         * string10 is 0x15 = 21, directly below string1's 22. string13 (0x14) and string22 (0x13)
         * continue downward from it.
         */
        public static final int string10 = 0x7f060015;
        public static final int string11 = 0x7f060002;
        public static final int string12 = 0x7f060003;
        public static final int string13 = 0x7f060014;
        public static final int string14 = 0x7f060012;
        public static final int string15 = 0x7f060008;
        public static final int string16 = 0x7f060010;
        public static final int string17 = 0x7f06000e;
        public static final int string18 = 0x7f060011;
        public static final int string19 = 0x7f06000c;
        public static final int string20 = 0x7f060007;
        public static final int string21 = 0x7f060009;
        public static final int string22 = 0x7f060013;
        /**
         * string23 = 0x05 is the last one listed. The next value after the full 0..22 run is
         * 0x7f060017.
         */
        public static final int string23 = 0x7f060005;
    }

    /**
     * Forty-two ids in the 0x7f02 block, with low halves 0x00 to 0x29 (0 to 41) and none repeated.
     */
    public static final class AnimIds
    {
        /**
         * anim1 holds the run's first value, 0x00, and anim14 holds 0x01 thirteen declarations
         * later.
         */
        public static final int anim1 = 0x7f020000;
        public static final int anim2 = 0x7f02001d;
        public static final int anim3 = 0x7f020008;
        public static final int anim4 = 0x7f020002;
        public static final int anim5 = 0x7f020011;
        public static final int anim6 = 0x7f020006;
        public static final int anim7 = 0x7f020019;
        public static final int anim8 = 0x7f020020;
        public static final int anim9 = 0x7f020016;
        public static final int anim10 = 0x7f020004;
        public static final int anim11 = 0x7f02001b;
        /**
         * anim12 = 0x26 = 38; only anim31 (0x27), anim42 (0x28) and anim41 (0x29) lie above it.
         */
        public static final int anim12 = 0x7f020026;
        public static final int anim13 = 0x7f020024;
        public static final int anim14 = 0x7f020001;
        public static final int anim15 = 0x7f020015;
        public static final int anim16 = 0x7f02001f;
        public static final int anim17 = 0x7f020014;
        public static final int anim18 = 0x7f02001e;
        public static final int anim19 = 0x7f02000e;
        public static final int anim20 = 0x7f020005;
        public static final int anim21 = 0x7f020018;
        public static final int anim22 = 0x7f020003;
        public static final int anim23 = 0x7f020009;
        public static final int anim24 = 0x7f02001c;
        public static final int anim25 = 0x7f02000a;
        public static final int anim26 = 0x7f020022;
        public static final int anim27 = 0x7f020021;
        /**
         * anim28 = 0x13 = 19. Its numeric neighbour, anim39 at 0x12 = 18, is declared eleven lines
         * later.
         */
        public static final int anim28 = 0x7f020013;
        public static final int anim29 = 0x7f020010;
        public static final int anim30 = 0x7f020007;
        public static final int anim31 = 0x7f020027;
        public static final int anim32 = 0x7f020023;
        public static final int anim33 = 0x7f02001a;
        public static final int anim34 = 0x7f02000b;
        public static final int anim35 = 0x7f02000f;
        public static final int anim36 = 0x7f020017;
        public static final int anim37 = 0x7f020025;
        public static final int anim38 = 0x7f02000c;
        public static final int anim39 = 0x7f020012;
        public static final int anim40 = 0x7f02000d;
        public static final int anim41 = 0x7f020029;
        /**
         * anim42 = 0x28 is declared last, yet anim41 on the line above holds the larger 0x29. A
         * new id past the run would be 0x7f02002a.
         */
        public static final int anim42 = 0x7f020028;
    }

    /**
     * Contains no members, yet javac still emits it as a separate nested class,
     * ResourceIds$EmptyIds.
     */
    public static final class EmptyIds
    {
    }

    /**
     * One hundred eleven ids in the 0x7f07 block, whose low halves fill 0x00 to 0x6e, 0 to 110,
     * once each.
     */
    public static final class ColorIds
    {
        /**
         * color1 = 0x0a = 10. Slot 0x00 belongs to color40, slot 0x01 to color34 and slot 0x02 to
         * color66.
         */
        public static final int color1 = 0x7f07000a;
        public static final int color2 = 0x7f070033;
        public static final int color3 = 0x7f070066;
        /**
         * color4 = 0x6d = 109 is second highest in the block, just under color103's 0x6e.
         */
        public static final int color4 = 0x7f07006d;
        public static final int color5 = 0x7f070012;
        public static final int color6 = 0x7f07005b;
        public static final int color7 = 0x7f070028;
        public static final int color8 = 0x7f070041;
        public static final int color9 = 0x7f070014;
        public static final int color10 = 0x7f070017;
        public static final int color11 = 0x7f070038;
        public static final int color12 = 0x7f070053;
        public static final int color13 = 0x7f07002d;
        public static final int color14 = 0x7f07004b;
        public static final int color15 = 0x7f070045;
        public static final int color16 = 0x7f070061;
        public static final int color17 = 0x7f070040;
        public static final int color18 = 0x7f07005a;
        public static final int color19 = 0x7f07001d;
        public static final int color20 = 0x7f070044;
        public static final int color21 = 0x7f070055;
        public static final int color22 = 0x7f070011;
        public static final int color23 = 0x7f070059;
        public static final int color24 = 0x7f070004;
        public static final int color25 = 0x7f07004a;
        public static final int color26 = 0x7f07003f;
        /**
         * color27 = 0x57 = 87 begins the stretch 0x57 to 0x5b. The stretch is filled by color27,
         * color41, color23, color18 and color6, which are scattered through the list.
         */
        public static final int color27 = 0x7f070057;
        public static final int color28 = 0x7f070015;
        public static final int color29 = 0x7f070009;
        public static final int color30 = 0x7f070052;
        public static final int color31 = 0x7f070047;
        public static final int color32 = 0x7f070037;
        public static final int color33 = 0x7f07006b;
        public static final int color34 = 0x7f070001;
        public static final int color35 = 0x7f07000c;
        public static final int color36 = 0x7f070008;
        public static final int color37 = 0x7f07006a;
        public static final int color38 = 0x7f070049;
        public static final int color39 = 0x7f070006;
        /**
         * color40 = 0x00 gives the smallest color id, 0x7f070000.
         */
        public static final int color40 = 0x7f070000;
        public static final int color41 = 0x7f070058;
        public static final int color42 = 0x7f070056;
        public static final int color43 = 0x7f070063;
        public static final int color44 = 0x7f07002a;
        public static final int color45 = 0x7f07004d;
        public static final int color46 = 0x7f070023;
        public static final int color47 = 0x7f07003b;
        public static final int color48 = 0x7f07005c;
        public static final int color49 = 0x7f070010;
        public static final int color50 = 0x7f07003e;
        public static final int color51 = 0x7f070005;
        public static final int color52 = 0x7f070067;
        public static final int color53 = 0x7f070027;
        public static final int color54 = 0x7f070048;
        public static final int color55 = 0x7f070035;
        public static final int color56 = 0x7f070046;
        public static final int color57 = 0x7f070019;
        public static final int color58 = 0x7f07002c;
        public static final int color59 = 0x7f07003d;
        public static final int color60 = 0x7f07000f;
        public static final int color61 = 0x7f070032;
        public static final int color62 = 0x7f070021;
        public static final int color63 = 0x7f070007;
        public static final int color64 = 0x7f07000d;
        public static final int color65 = 0x7f070039;
        public static final int color66 = 0x7f070002;
        public static final int color67 = 0x7f07002e;
        public static final int color68 = 0x7f070013;
        public static final int color69 = 0x7f070042;
        public static final int color70 = 0x7f07001e;
        public static final int color71 = 0x7f070051;
        public static final int color72 = 0x7f07005f;
        public static final int color73 = 0x7f07002b;
        public static final int color74 = 0x7f070036;
        public static final int color75 = 0x7f070022;
        public static final int color76 = 0x7f07004c;
        public static final int color77 = 0x7f070030;
        public static final int color78 = 0x7f07003a;
        public static final int color79 = 0x7f070065;
        public static final int color80 = 0x7f070024;
        public static final int color81 = 0x7f070018;
        public static final int color82 = 0x7f07003c;
        public static final int color83 = 0x7f07002f;
        public static final int color84 = 0x7f070034;
        public static final int color85 = 0x7f07001c;
        public static final int color86 = 0x7f070029;
        public static final int color87 = 0x7f070060;
        public static final int color88 = 0x7f070054;
        /**
         * color89 = 0x0b = 11 follows color1's 0x0a in value, although the two are declared
         * eighty-eight lines apart.
         */
        public static final int color89 = 0x7f07000b;
        public static final int color90 = 0x7f070050;
        public static final int color91 = 0x7f07000e;
        public static final int color92 = 0x7f070026;
        public static final int color93 = 0x7f070003;
        public static final int color94 = 0x7f070016;
        public static final int color95 = 0x7f070043;
        public static final int color96 = 0x7f070068;
        public static final int color97 = 0x7f070025;
        public static final int color98 = 0x7f07005d;
        public static final int color99 = 0x7f07004f;
        public static final int color100 = 0x7f070064;
        public static final int color101 = 0x7f07001b;
        public static final int color102 = 0x7f07006c;
        /**
         * color103 = 0x6e = 110 is the top of the run. A new color id that keeps the run gap-free
         * would be 0x7f07006f.
         */
        public static final int color103 = 0x7f07006e;
        public static final int color104 = 0x7f07004e;
        public static final int color105 = 0x7f07001f;
        public static final int color106 = 0x7f070031;
        public static final int color107 = 0x7f07005e;
        public static final int color108 = 0x7f070062;
        public static final int color109 = 0x7f07001a;
        public static final int color110 = 0x7f070020;
        /**
         * color111 is declared last but holds 0x69 = 105, which is not the highest value.
         */
        public static final int color111 = 0x7f070069;
    };

    /**
     * Forty-four ids in the 0x7f03 block, with low halves 0x00 to 0x2b (0 to 43) once each.
     */
    public static final class LayoutIds
    {
        public static final int layout1 = 0x7f030010;
        /**
         * layout2 = 0x2b = 43 is the block's largest id, and layout4 = 0x2a is two lines below it.
         */
        public static final int layout2 = 0x7f03002b;
        public static final int layout3 = 0x7f030008;
        public static final int layout4 = 0x7f03002a;
        public static final int layout5 = 0x7f03000d;
        public static final int layout6 = 0x7f030014;
        /**
         * layout7 = 0x00 opens the run, and layout35, further down, holds 0x01.
         */
        public static final int layout7 = 0x7f030000;
        public static final int layout8 = 0x7f03001f;
        public static final int layout9 = 0x7f030016;
        public static final int layout10 = 0x7f03001a;
        public static final int layout11 = 0x7f030003;
        public static final int layout12 = 0x7f030026;
        public static final int layout13 = 0x7f03000f;
        public static final int layout14 = 0x7f03001e;
        public static final int layout15 = 0x7f030024;
        public static final int layout16 = 0x7f030019;
        public static final int layout17 = 0x7f030013;
        public static final int layout18 = 0x7f030006;
        public static final int layout19 = 0x7f030018;
        public static final int layout20 = 0x7f030004;
        public static final int layout21 = 0x7f030009;
        public static final int layout22 = 0x7f030023;
        public static final int layout23 = 0x7f030011;
        public static final int layout24 = 0x7f03001d;
        public static final int layout25 = 0x7f030029;
        public static final int layout26 = 0x7f030027;
        public static final int layout27 = 0x7f030022;
        public static final int layout28 = 0x7f030002;
        public static final int layout29 = 0x7f03000a;
        public static final int layout30 = 0x7f030021;
        public static final int layout31 = 0x7f030025;
        public static final int layout32 = 0x7f03000e;
        public static final int layout33 = 0x7f03000b;
        public static final int layout34 = 0x7f030017;
        public static final int layout35 = 0x7f030001;
        public static final int layout36 = 0x7f030012;
        public static final int layout37 = 0x7f030028;
        public static final int layout38 = 0x7f03001b;
        public static final int layout39 = 0x7f030007;
        public static final int layout40 = 0x7f03001c;
        public static final int layout41 = 0x7f03000c;
        public static final int layout42 = 0x7f030005;
        public static final int layout43 = 0x7f030015;
        /**
         * layout44 ends the list at 0x20 = 32. The next value after the full run is 0x7f03002c.
         */
        public static final int layout44 = 0x7f030020;
    };

    /**
     * Five ids in the 0x7f09 block with low halves 0 to 4. dimen3 holds 0 and dimen2 holds 4, so
     * the next id would be 0x7f090005.
     */
    public static final class DimenIds
    {
        public static final int dimen1 = 0x7f090003;
        public static final int dimen2 = 0x7f090004;
        public static final int dimen3 = 0x7f090000;
        public static final int dimen4 = 0x7f090001;
        public static final int dimen5 = 0x7f090002;
    };

    /**
     * Seven ids in the 0x7f04 block, with low halves 0 to 6, each used once.
     */
    public static final class AttrIds
    {
        public static final int attr1 = 0x7f040003;
        /**
         * attr2 = 0x0006 is the top of this run, and attr6, four lines down, holds 0x0000. A new
         * attr id would be 0x7f040007.
         */
        public static final int attr2 = 0x7f040006;
        public static final int attr3 = 0x7f040005;
        public static final int attr4 = 0x7f040001;
        public static final int attr5 = 0x7f040004;
        public static final int attr6 = 0x7f040000;
        public static final int attr7 = 0x7f040002;
    };

    /**
     * Holds no ids; its only field is an array of length 0.
     */
    public static final class Styleable
    {
        /**
         * values.length is 0, so every index into it throws ArrayIndexOutOfBoundsException. The
         * field is final, so the reference itself cannot be reassigned.
         */
        public static final int[] values = {};
    };

    /**
     * Three hundred thirty-one ids in the 0x7f08 block, whose low halves run from 0x000 to 0x14a
     * (0 to 330) with none repeated or skipped. This is the only group whose low half needs more
     * than eight bits.
     */
    public static final class DrawableIds
    {
        /**
         * drawable1 = 0x07c = 124. As in the other groups, the first name does not hold the first
         * value, which belongs to drawable211 at 0x000.
         */
        public static final int drawable1 = 0x7f08007c;
        public static final int drawable2 = 0x7f0800c2;
        public static final int drawable3 = 0x7f080037;
        /**
         * drawable4 = 0x118 = 280 is one of the 75 drawable ids above 0xff, which fill the stretch
         * 0x100 to 0x14a.
         */
        public static final int drawable4 = 0x7f080118;
        public static final int drawable5 = 0x7f080078;
        public static final int drawable6 = 0x7f080082;
        public static final int drawable7 = 0x7f080088;
        public static final int drawable8 = 0x7f08012b;
        public static final int drawable9 = 0x7f080060;
        public static final int drawable10 = 0x7f080095;
        public static final int drawable11 = 0x7f080092;
        public static final int drawable12 = 0x7f08009a;
        public static final int drawable13 = 0x7f080055;
        public static final int drawable14 = 0x7f08010d;
        public static final int drawable15 = 0x7f08007b;
        public static final int drawable16 = 0x7f080042;
        public static final int drawable17 = 0x7f080049;
        public static final int drawable18 = 0x7f0800f4;
        public static final int drawable19 = 0x7f0800de;
        public static final int drawable20 = 0x7f0800db;
        public static final int drawable21 = 0x7f08001b;
        public static final int drawable22 = 0x7f080035;
        public static final int drawable23 = 0x7f08013c;
        public static final int drawable24 = 0x7f080096;
        public static final int drawable25 = 0x7f0800e4;
        public static final int drawable26 = 0x7f080016;
        public static final int drawable27 = 0x7f080069;
        public static final int drawable28 = 0x7f080002;
        public static final int drawable29 = 0x7f080032;
        public static final int drawable30 = 0x7f080052;
        public static final int drawable31 = 0x7f080010;
        /**
         * drawable32 = 0x144 = 324 starts four consecutive values, 0x144 to 0x147. These are held
         * by drawable32, drawable74, drawable258 and drawable326, which lie far apart in the list.
         */
        public static final int drawable32 = 0x7f080144;
        public static final int drawable33 = 0x7f080135;
        public static final int drawable34 = 0x7f08001e;
        public static final int drawable35 = 0x7f0800cc;
        public static final int drawable36 = 0x7f080122;
        public static final int drawable37 = 0x7f080115;
        public static final int drawable38 = 0x7f08009e;
        public static final int drawable39 = 0x7f08007d;
        public static final int drawable40 = 0x7f080054;
        public static final int drawable41 = 0x7f0800c0;
        public static final int drawable42 = 0x7f0800b0;
        public static final int drawable43 = 0x7f0800b2;
        public static final int drawable44 = 0x7f080045;
        public static final int drawable45 = 0x7f08001a;
        public static final int drawable46 = 0x7f08006d;
        public static final int drawable47 = 0x7f0800a9;
        public static final int drawable48 = 0x7f08002f;
        public static final int drawable49 = 0x7f080110;
        public static final int drawable50 = 0x7f080058;
        public static final int drawable51 = 0x7f080087;
        public static final int drawable52 = 0x7f0800aa;
        public static final int drawable53 = 0x7f0800ae;
        public static final int drawable54 = 0x7f0800f3;
        public static final int drawable55 = 0x7f08007a;
        public static final int drawable56 = 0x7f0800e8;
        public static final int drawable57 = 0x7f0800ac;
        public static final int drawable58 = 0x7f080068;
        public static final int drawable59 = 0x7f080025;
        public static final int drawable60 = 0x7f080031;
        public static final int drawable61 = 0x7f0800f1;
        public static final int drawable62 = 0x7f080141;
        public static final int drawable63 = 0x7f0800ed;
        public static final int drawable64 = 0x7f080139;
        /**
         * drawable65 = 0x0ff = 255 is the last value that fits in one byte; 256 follows in
         * drawable92.
         */
        public static final int drawable65 = 0x7f0800ff;
        public static final int drawable66 = 0x7f0800a1;
        public static final int drawable67 = 0x7f08007e;
        public static final int drawable68 = 0x7f0800b5;
        public static final int drawable69 = 0x7f080018;
        public static final int drawable70 = 0x7f080130;
        public static final int drawable71 = 0x7f08006f;
        public static final int drawable72 = 0x7f080053;
        public static final int drawable73 = 0x7f080086;
        public static final int drawable74 = 0x7f080145;
        public static final int drawable75 = 0x7f080075;
        public static final int drawable76 = 0x7f08006c;
        public static final int drawable77 = 0x7f0800da;
        public static final int drawable78 = 0x7f08012f;
        public static final int drawable79 = 0x7f08004b;
        public static final int drawable80 = 0x7f08001d;
        public static final int drawable81 = 0x7f0800e0;
        public static final int drawable82 = 0x7f080083;
        public static final int drawable83 = 0x7f080026;
        public static final int drawable84 = 0x7f0800be;
        public static final int drawable85 = 0x7f0800c7;
        public static final int drawable86 = 0x7f08002e;
        public static final int drawable87 = 0x7f0800d2;
        public static final int drawable88 = 0x7f08000b;
        public static final int drawable89 = 0x7f080125;
        public static final int drawable90 = 0x7f0800a0;
        public static final int drawable91 = 0x7f08004d;
        /**
         * drawable92 = 0x100 = 256. From this value upward, the low half takes nine bits.
         */
        public static final int drawable92 = 0x7f080100;
        public static final int drawable93 = 0x7f080076;
        public static final int drawable94 = 0x7f0800e7;
        public static final int drawable95 = 0x7f080011;
        public static final int drawable96 = 0x7f08004e;
        public static final int drawable97 = 0x7f08002d;
        public static final int drawable98 = 0x7f080080;
        public static final int drawable99 = 0x7f08008f;
        public static final int drawable100 = 0x7f0800dd;
        public static final int drawable101 = 0x7f080015;
        public static final int drawable102 = 0x7f080102;
        public static final int drawable103 = 0x7f08011c;
        public static final int drawable104 = 0x7f08002a;
        public static final int drawable105 = 0x7f0800c4;
        public static final int drawable106 = 0x7f080085;
        public static final int drawable107 = 0x7f080089;
        public static final int drawable108 = 0x7f0800cb;
        public static final int drawable109 = 0x7f0800b3;
        public static final int drawable110 = 0x7f08009f;
        public static final int drawable111 = 0x7f080134;
        public static final int drawable112 = 0x7f0800ba;
        public static final int drawable113 = 0x7f080121;
        public static final int drawable114 = 0x7f080059;
        public static final int drawable115 = 0x7f080003;
        public static final int drawable116 = 0x7f0800ea;
        public static final int drawable117 = 0x7f08001c;
        public static final int drawable118 = 0x7f080017;
        public static final int drawable119 = 0x7f0800fc;
        public static final int drawable120 = 0x7f080112;
        public static final int drawable121 = 0x7f080138;
        public static final int drawable122 = 0x7f08002b;
        public static final int drawable123 = 0x7f08008d;
        public static final int drawable124 = 0x7f0800c8;
        public static final int drawable125 = 0x7f08010b;
        public static final int drawable126 = 0x7f08010f;
        public static final int drawable127 = 0x7f080034;
        public static final int drawable128 = 0x7f0800c9;
        public static final int drawable129 = 0x7f08003c;
        public static final int drawable130 = 0x7f080101;
        public static final int drawable131 = 0x7f080062;
        public static final int drawable132 = 0x7f080020;
        public static final int drawable133 = 0x7f080056;
        public static final int drawable134 = 0x7f080019;
        public static final int drawable135 = 0x7f080071;
        public static final int drawable136 = 0x7f080043;
        public static final int drawable137 = 0x7f08011d;
        public static final int drawable138 = 0x7f080123;
        public static final int drawable139 = 0x7f08004c;
        public static final int drawable140 = 0x7f0800b7;
        public static final int drawable141 = 0x7f080127;
        public static final int drawable142 = 0x7f080039;
        public static final int drawable143 = 0x7f0800fa;
        public static final int drawable144 = 0x7f08012a;
        public static final int drawable145 = 0x7f080142;
        /**
         * drawable146 = 0x148 = 328 is third from the top, below drawable205's 0x149 and
         * drawable216's 0x14a.
         */
        public static final int drawable146 = 0x7f080148;
        public static final int drawable147 = 0x7f08000e;
        public static final int drawable148 = 0x7f080119;
        public static final int drawable149 = 0x7f080012;
        public static final int drawable150 = 0x7f0800eb;
        public static final int drawable151 = 0x7f080070;
        public static final int drawable152 = 0x7f080084;
        public static final int drawable153 = 0x7f0800a8;
        public static final int drawable154 = 0x7f080008;
        public static final int drawable155 = 0x7f080057;
        public static final int drawable156 = 0x7f08003a;
        public static final int drawable157 = 0x7f0800f2;
        public static final int drawable158 = 0x7f080120;
        public static final int drawable159 = 0x7f08012c;
        public static final int drawable160 = 0x7f08012e;
        public static final int drawable161 = 0x7f080094;
        public static final int drawable162 = 0x7f080103;
        public static final int drawable163 = 0x7f080097;
        public static final int drawable164 = 0x7f0800ca;
        public static final int drawable165 = 0x7f08006a;
        public static final int drawable166 = 0x7f0800e1;
        public static final int drawable167 = 0x7f080077;
        /**
         * drawable168 = 0x001 fills the run's second slot; drawable211 holds the first and
         * drawable28 the third.
         */
        public static final int drawable168 = 0x7f080001;
        public static final int drawable169 = 0x7f080024;
        public static final int drawable170 = 0x7f0800c3;
        public static final int drawable171 = 0x7f0800fe;
        public static final int drawable172 = 0x7f0800e5;
        public static final int drawable173 = 0x7f0800ee;
        public static final int drawable174 = 0x7f0800fd;
        public static final int drawable175 = 0x7f0800ce;
        public static final int drawable176 = 0x7f08010e;
        public static final int drawable177 = 0x7f0800d9;
        public static final int drawable178 = 0x7f080067;
        public static final int drawable179 = 0x7f08006b;
        public static final int drawable180 = 0x7f080009;
        public static final int drawable181 = 0x7f0800dc;
        public static final int drawable182 = 0x7f08009b;
        public static final int drawable183 = 0x7f0800b6;
        public static final int drawable184 = 0x7f080107;
        public static final int drawable185 = 0x7f0800c6;
        public static final int drawable186 = 0x7f08008a;
        public static final int drawable187 = 0x7f080081;
        public static final int drawable188 = 0x7f08010c;
        public static final int drawable189 = 0x7f0800c1;
        public static final int drawable190 = 0x7f08001f;
        public static final int drawable191 = 0x7f080133;
        public static final int drawable192 = 0x7f08011b;
        public static final int drawable193 = 0x7f0800f5;
        public static final int drawable194 = 0x7f0800e9;
        public static final int drawable195 = 0x7f0800af;
        public static final int drawable196 = 0x7f08005c;
        public static final int drawable197 = 0x7f0800df;
        public static final int drawable198 = 0x7f080117;
        public static final int drawable199 = 0x7f08005d;
        public static final int drawable200 = 0x7f0800a3;
        public static final int drawable201 = 0x7f0800e3;
        public static final int drawable202 = 0x7f0800a6;
        public static final int drawable203 = 0x7f0800d6;
        public static final int drawable204 = 0x7f080046;
        public static final int drawable205 = 0x7f080149;
        public static final int drawable206 = 0x7f0800a4;
        public static final int drawable207 = 0x7f080113;
        public static final int drawable208 = 0x7f0800d3;
        public static final int drawable209 = 0x7f080005;
        public static final int drawable210 = 0x7f080004;
        /**
         * drawable211 = 0x7f080000 is the smallest drawable id, with all sixteen bits of its low
         * half zero.
         */
        public static final int drawable211 = 0x7f080000;
        public static final int drawable212 = 0x7f08013a;
        public static final int drawable213 = 0x7f08009c;
        public static final int drawable214 = 0x7f08000f;
        public static final int drawable215 = 0x7f08012d;
        /**
         * drawable216 = 0x14a = 330 is the top of the run, so a drawable id added without a gap
         * would be 0x7f08014b.
         */
        public static final int drawable216 = 0x7f08014a;
        public static final int drawable217 = 0x7f080108;
        public static final int drawable218 = 0x7f080033;
        public static final int drawable219 = 0x7f080131;
        public static final int drawable220 = 0x7f0800cf;
        public static final int drawable221 = 0x7f08005b;
        public static final int drawable222 = 0x7f080098;
        public static final int drawable223 = 0x7f08008c;
        public static final int drawable224 = 0x7f08004f;
        public static final int drawable225 = 0x7f08003d;
        public static final int drawable226 = 0x7f0800a5;
        public static final int drawable227 = 0x7f08013f;
        public static final int drawable228 = 0x7f080116;
        public static final int drawable229 = 0x7f08010a;
        public static final int drawable230 = 0x7f080091;
        public static final int drawable231 = 0x7f080023;
        public static final int drawable232 = 0x7f0800f9;
        public static final int drawable233 = 0x7f0800f8;
        public static final int drawable234 = 0x7f08011a;
        public static final int drawable235 = 0x7f08005e;
        public static final int drawable236 = 0x7f08000c;
        public static final int drawable237 = 0x7f080051;
        public static final int drawable238 = 0x7f080022;
        public static final int drawable239 = 0x7f080099;
        public static final int drawable240 = 0x7f080029;
        public static final int drawable241 = 0x7f080027;
        public static final int drawable242 = 0x7f080065;
        public static final int drawable243 = 0x7f0800bb;
        public static final int drawable244 = 0x7f08000d;
        public static final int drawable245 = 0x7f080030;
        public static final int drawable246 = 0x7f080074;
        public static final int drawable247 = 0x7f08011f;
        public static final int drawable248 = 0x7f0800fb;
        public static final int drawable249 = 0x7f080079;
        public static final int drawable250 = 0x7f080106;
        public static final int drawable251 = 0x7f0800ad;
        public static final int drawable252 = 0x7f0800bd;
        public static final int drawable253 = 0x7f080136;
        public static final int drawable254 = 0x7f080114;
        public static final int drawable255 = 0x7f080064;
        public static final int drawable256 = 0x7f0800d7;
        public static final int drawable257 = 0x7f08008b;
        public static final int drawable258 = 0x7f080146;
        public static final int drawable259 = 0x7f0800a7;
        public static final int drawable260 = 0x7f0800ec;
        public static final int drawable261 = 0x7f08013d;
        public static final int drawable262 = 0x7f08009d;
        public static final int drawable263 = 0x7f0800c5;
        public static final int drawable264 = 0x7f080014;
        public static final int drawable265 = 0x7f080137;
        public static final int drawable266 = 0x7f080124;
        public static final int drawable267 = 0x7f080072;
        public static final int drawable268 = 0x7f080104;
        public static final int drawable269 = 0x7f08003b;
        public static final int drawable270 = 0x7f080105;
        public static final int drawable271 = 0x7f080041;
        public static final int drawable272 = 0x7f0800f7;
        public static final int drawable273 = 0x7f08013e;
        public static final int drawable274 = 0x7f08007f;
        public static final int drawable275 = 0x7f080048;
        public static final int drawable276 = 0x7f080128;
        public static final int drawable277 = 0x7f080044;
        public static final int drawable278 = 0x7f08003e;
        public static final int drawable279 = 0x7f0800d4;
        public static final int drawable280 = 0x7f0800cd;
        public static final int drawable281 = 0x7f080132;
        public static final int drawable282 = 0x7f080036;
        public static final int drawable283 = 0x7f0800b4;
        public static final int drawable284 = 0x7f08004a;
        public static final int drawable285 = 0x7f0800d8;
        public static final int drawable286 = 0x7f0800e2;
        public static final int drawable287 = 0x7f080129;
        public static final int drawable288 = 0x7f080126;
        public static final int drawable289 = 0x7f080007;
        public static final int drawable290 = 0x7f080028;
        public static final int drawable291 = 0x7f08013b;
        public static final int drawable292 = 0x7f080140;
        public static final int drawable293 = 0x7f0800d5;
        public static final int drawable294 = 0x7f08006e;
        public static final int drawable295 = 0x7f080073;
        public static final int drawable296 = 0x7f080013;
        public static final int drawable297 = 0x7f08003f;
        /**
         * drawable298 = 0x143 = 323 sits just below the 0x144 to 0x147 stretch that starts at
         * drawable32.
         */
        public static final int drawable298 = 0x7f080143;
        public static final int drawable299 = 0x7f080040;
        public static final int drawable300 = 0x7f0800b1;
        public static final int drawable301 = 0x7f0800f0;
        public static final int drawable302 = 0x7f0800d1;
        public static final int drawable303 = 0x7f08011e;
        public static final int drawable304 = 0x7f080021;
        public static final int drawable305 = 0x7f080090;
        public static final int drawable306 = 0x7f0800f6;
        public static final int drawable307 = 0x7f080038;
        public static final int drawable308 = 0x7f08008e;
        public static final int drawable309 = 0x7f080047;
        public static final int drawable310 = 0x7f080050;
        public static final int drawable311 = 0x7f080063;
        public static final int drawable312 = 0x7f08005f;
        public static final int drawable313 = 0x7f0800d0;
        public static final int drawable314 = 0x7f08005a;
        public static final int drawable315 = 0x7f080006;
        public static final int drawable316 = 0x7f08002c;
        public static final int drawable317 = 0x7f0800ab;
        public static final int drawable318 = 0x7f080109;
        public static final int drawable319 = 0x7f080061;
        public static final int drawable320 = 0x7f080111;
        public static final int drawable321 = 0x7f080093;
        public static final int drawable322 = 0x7f0800ef;
        public static final int drawable323 = 0x7f0800a2;
        public static final int drawable324 = 0x7f08000a;
        public static final int drawable325 = 0x7f0800e6;
        public static final int drawable326 = 0x7f080147;
        public static final int drawable327 = 0x7f0800b8;
        public static final int drawable328 = 0x7f0800bc;
        public static final int drawable329 = 0x7f0800bf;
        public static final int drawable330 = 0x7f080066;
        /**
         * drawable331 ends the list at 0x0b9 = 185, a value inside the run rather than at its end.
         */
        public static final int drawable331 = 0x7f0800b9;
    };

}
