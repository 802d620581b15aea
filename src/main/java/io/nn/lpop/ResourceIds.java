/*
 * Holds the app's Android resource ids as int fields, with one nested holder class per resource
 * type. Every holder except ViewIds stores literal numbers, and each number has to equal the id
 * that the app's resource table assigns to that resource. ViewIds instead copies its values from
 * the generated R.id class. In each holder, some fields get their value in the declaration and the
 * rest in the class's static block. That split decides which values the Java compiler copies into
 * the classes that read them. There are no methods, and the only state is these fields, set once
 * when their holder class is initialized.
 */
package io.nn.lpop;

import com.dorvobex.goose.player.R;

/**
 * Resource ids of the app, grouped by resource type.
 */
public final class ResourceIds {
    /**
     * Style ids named by index, whose values do not form one run. style0–style8 span
     * 2132017791–2132017799, and style9 and style10 are 2132018049–2132018050. style11–style14 sit
     * at 2132017932–2132017935, and style15 and style16 are 2132018512–2132018513. So adding an
     * offset to a neighbour's id does not give another field's id.
     */
    public static final class StyleIds {
        /**
         * A field with a literal initializer, like this one, is a compile-time constant. The Java
         * compiler copies the number into every class that reads it, so changing the value here
         * does not reach those classes until they are recompiled too.
         */
        public static final int style0 = 2132017791;
        public static final int style1 = 2132017792;
        public static final int style2 = 2132017793;
        public static final int style3 = 2132017794;
        public static final int style4 = 2132017795;
        public static final int style5 = 2132017796;
        public static final int style6 = 2132017797;
        public static final int style7 = 2132017798;
        public static final int style8 = 2132017799;
        public static final int style9 = 2132018049;
        public static final int style10 = 2132018050;
        /**
         * style11 to style14 are blank finals that get their values in the static block below, so
         * they are not compile-time constants. Readers fetch them at run time, which initializes
         * StyleIds first. They cannot be used as switch case labels or annotation values.
         */
        public static final int style11;
        public static final int style12;
        public static final int style13;
        public static final int style14;
        public static final int style15 = 2132018512;
        public static final int style16 = 2132018513;

        static {
            // Java requires each blank final of this holder to be assigned exactly once by the end
            // of this block and rejects the class otherwise. The order of the assignments does not
            // matter, because no line reads another field.
            style11 = 2132017932;
            style12 = 2132017933;
            // The numeric order breaks here: style13 is 2132017935 and style14 is 2132017934, one
            // lower. Sorting these fields by value therefore does not keep their index order.
            style13 = 2132017935;
            style14 = 2132017934;
        }
    }

    /**
     * Holds positions into styleableArray, in the form used with obtainStyledAttributes, whose
     * TypedArray lists values in the order of the id array passed in. So index styleableN reads
     * the attribute whose id sits at position N. For example, styleable2 is 2, and position 2
     * holds 2130969156, which equals AttrIds.attr0. Reading index styleable2 therefore yields the
     * value set for that attribute.
     */
    public static final class StyleableIds {
        public static final int styleable0;
        public static final int styleable1;
        public static final int styleable2;
        public static final int styleable3;
        public static final int styleable4;
        /**
         * The ids in this array rise from first to last: 16843071, 16843072, 2130969156,
         * 2130969157, 2130969602. That is the ascending order obtainStyledAttributes expects for
         * its attribute array. A new id has to go in its sorted place, and every styleable index
         * at or after that place then has to move up by one.
         */
        public static final int[] styleableArray;

        static {
            // These are positions, not resource ids: each field equals its own number, 0 through
            // 4, covering the five elements of styleableArray. An index of 5 or more would fall
            // past the end of the array.
            styleable4 = 4;
            styleable2 = 2;
            styleable1 = 1;
            styleable3 = 3;
            styleable0 = 0;
            // Positions 2, 3 and 4 repeat the values of AttrIds.attr0, attr1 and attr5 as plain
            // numbers. Nothing links the two copies, so a change to one of those ids has to be
            // made in both places.
            styleableArray = new int[]{16843071, 16843072, 2130969156, 2130969157, 2130969602};
        }
    }

    /**
     * Drawable ids, which fall into several separate runs of consecutive values. The longest are
     * drawable5–drawable36 (2131231301–2131231332), drawable43–drawable171 (2131231375–2131231503)
     * and drawable181–drawable208 (2131231735–2131231762). Index arithmetic is only valid inside
     * one run.
     */
    public static final class DrawableIds {
        /**
         * drawable0 and drawable1 are 2131231244 and 2131231245. drawable2 then jumps to
         * 2131231271, and drawable3 and drawable4 to 2131231285–2131231286, before the run
         * starting at drawable5.
         */
        public static final int drawable0 = 2131231244;
        public static final int drawable1 = 2131231245;
        public static final int drawable2 = 2131231271;
        public static final int drawable3 = 2131231285;
        public static final int drawable4 = 2131231286;
        public static final int drawable5 = 2131231301;
        public static final int drawable6 = 2131231302;
        public static final int drawable7 = 2131231303;
        public static final int drawable8 = 2131231304;
        public static final int drawable9 = 2131231305;
        public static final int drawable10 = 2131231306;
        public static final int drawable11 = 2131231307;
        public static final int drawable12 = 2131231308;
        public static final int drawable13 = 2131231309;
        public static final int drawable14 = 2131231310;
        public static final int drawable15 = 2131231311;
        public static final int drawable16 = 2131231312;
        public static final int drawable17 = 2131231313;
        public static final int drawable18 = 2131231314;
        public static final int drawable19 = 2131231315;
        public static final int drawable20 = 2131231316;
        public static final int drawable21 = 2131231317;
        public static final int drawable22 = 2131231318;
        public static final int drawable23 = 2131231319;
        public static final int drawable24 = 2131231320;
        public static final int drawable25 = 2131231321;
        public static final int drawable26 = 2131231322;
        public static final int drawable27 = 2131231323;
        public static final int drawable28 = 2131231324;
        public static final int drawable29 = 2131231325;
        public static final int drawable30 = 2131231326;
        public static final int drawable31 = 2131231327;
        public static final int drawable32 = 2131231328;
        public static final int drawable33 = 2131231329;
        public static final int drawable34 = 2131231330;
        public static final int drawable35 = 2131231331;
        public static final int drawable36 = 2131231332;
        /**
         * drawable37 jumps from drawable36's 2131231332 to 2131231356, a step of 24. drawable37 to
         * drawable42 then run to 2131231361.
         */
        public static final int drawable37 = 2131231356;
        public static final int drawable38 = 2131231357;
        public static final int drawable39 = 2131231358;
        public static final int drawable40 = 2131231359;
        public static final int drawable41 = 2131231360;
        public static final int drawable42 = 2131231361;
        /**
         * In the run that starts here, drawableN equals 2131231375 + (N − 43) up to drawable171.
         * For example, drawable100 is 2131231375 + 57 = 2131231432.
         */
        public static final int drawable43 = 2131231375;
        public static final int drawable44 = 2131231376;
        public static final int drawable45 = 2131231377;
        public static final int drawable46 = 2131231378;
        public static final int drawable47 = 2131231379;
        public static final int drawable48 = 2131231380;
        public static final int drawable49 = 2131231381;
        public static final int drawable50 = 2131231382;
        public static final int drawable51 = 2131231383;
        public static final int drawable52 = 2131231384;
        public static final int drawable53 = 2131231385;
        public static final int drawable54 = 2131231386;
        public static final int drawable55 = 2131231387;
        public static final int drawable56 = 2131231388;
        public static final int drawable57 = 2131231389;
        public static final int drawable58 = 2131231390;
        public static final int drawable59 = 2131231391;
        public static final int drawable60 = 2131231392;
        public static final int drawable61 = 2131231393;
        public static final int drawable62 = 2131231394;
        public static final int drawable63 = 2131231395;
        public static final int drawable64 = 2131231396;
        public static final int drawable65 = 2131231397;
        public static final int drawable66 = 2131231398;
        public static final int drawable67 = 2131231399;
        public static final int drawable68 = 2131231400;
        public static final int drawable69 = 2131231401;
        public static final int drawable70 = 2131231402;
        public static final int drawable71 = 2131231403;
        public static final int drawable72 = 2131231404;
        public static final int drawable73 = 2131231405;
        public static final int drawable74 = 2131231406;
        public static final int drawable75 = 2131231407;
        public static final int drawable76 = 2131231408;
        public static final int drawable77 = 2131231409;
        public static final int drawable78 = 2131231410;
        public static final int drawable79 = 2131231411;
        public static final int drawable80 = 2131231412;
        public static final int drawable81 = 2131231413;
        public static final int drawable82 = 2131231414;
        public static final int drawable83 = 2131231415;
        public static final int drawable84 = 2131231416;
        public static final int drawable85 = 2131231417;
        public static final int drawable86 = 2131231418;
        public static final int drawable87 = 2131231419;
        public static final int drawable88 = 2131231420;
        public static final int drawable89 = 2131231421;
        public static final int drawable90 = 2131231422;
        public static final int drawable91 = 2131231423;
        public static final int drawable92 = 2131231424;
        public static final int drawable93 = 2131231425;
        public static final int drawable94 = 2131231426;
        public static final int drawable95 = 2131231427;
        public static final int drawable96 = 2131231428;
        public static final int drawable97 = 2131231429;
        public static final int drawable98 = 2131231430;
        public static final int drawable99 = 2131231431;
        public static final int drawable100 = 2131231432;
        public static final int drawable101 = 2131231433;
        public static final int drawable102 = 2131231434;
        public static final int drawable103 = 2131231435;
        public static final int drawable104 = 2131231436;
        public static final int drawable105 = 2131231437;
        public static final int drawable106 = 2131231438;
        public static final int drawable107 = 2131231439;
        public static final int drawable108 = 2131231440;
        public static final int drawable109 = 2131231441;
        public static final int drawable110 = 2131231442;
        public static final int drawable111 = 2131231443;
        public static final int drawable112 = 2131231444;
        public static final int drawable113 = 2131231445;
        public static final int drawable114 = 2131231446;
        public static final int drawable115 = 2131231447;
        public static final int drawable116 = 2131231448;
        public static final int drawable117 = 2131231449;
        public static final int drawable118 = 2131231450;
        public static final int drawable119 = 2131231451;
        public static final int drawable120 = 2131231452;
        public static final int drawable121 = 2131231453;
        public static final int drawable122 = 2131231454;
        public static final int drawable123 = 2131231455;
        public static final int drawable124 = 2131231456;
        public static final int drawable125 = 2131231457;
        public static final int drawable126 = 2131231458;
        public static final int drawable127 = 2131231459;
        public static final int drawable128 = 2131231460;
        public static final int drawable129 = 2131231461;
        public static final int drawable130 = 2131231462;
        public static final int drawable131 = 2131231463;
        public static final int drawable132 = 2131231464;
        public static final int drawable133 = 2131231465;
        public static final int drawable134 = 2131231466;
        public static final int drawable135 = 2131231467;
        public static final int drawable136 = 2131231468;
        public static final int drawable137 = 2131231469;
        public static final int drawable138 = 2131231470;
        public static final int drawable139 = 2131231471;
        public static final int drawable140 = 2131231472;
        public static final int drawable141 = 2131231473;
        public static final int drawable142 = 2131231474;
        public static final int drawable143 = 2131231475;
        public static final int drawable144 = 2131231476;
        public static final int drawable145 = 2131231477;
        public static final int drawable146 = 2131231478;
        public static final int drawable147 = 2131231479;
        public static final int drawable148 = 2131231480;
        public static final int drawable149 = 2131231481;
        public static final int drawable150 = 2131231482;
        public static final int drawable151 = 2131231483;
        public static final int drawable152 = 2131231484;
        public static final int drawable153 = 2131231485;
        public static final int drawable154 = 2131231486;
        public static final int drawable155 = 2131231487;
        public static final int drawable156 = 2131231488;
        public static final int drawable157 = 2131231489;
        public static final int drawable158 = 2131231490;
        public static final int drawable159 = 2131231491;
        public static final int drawable160 = 2131231492;
        public static final int drawable161 = 2131231493;
        public static final int drawable162 = 2131231494;
        public static final int drawable163 = 2131231495;
        public static final int drawable164 = 2131231496;
        public static final int drawable165 = 2131231497;
        public static final int drawable166 = 2131231498;
        public static final int drawable167 = 2131231499;
        public static final int drawable168 = 2131231500;
        public static final int drawable169 = 2131231501;
        public static final int drawable170 = 2131231502;
        public static final int drawable171 = 2131231503;
        /**
         * drawable172, at 2131231612, stands alone. drawable173 follows at 2131231615 and begins a
         * run that ends with drawable180 at 2131231622.
         */
        public static final int drawable172 = 2131231612;
        public static final int drawable173 = 2131231615;
        public static final int drawable174 = 2131231616;
        public static final int drawable175 = 2131231617;
        public static final int drawable176 = 2131231618;
        public static final int drawable177 = 2131231619;
        public static final int drawable178 = 2131231620;
        public static final int drawable179 = 2131231621;
        public static final int drawable180 = 2131231622;
        public static final int drawable181 = 2131231735;
        public static final int drawable182 = 2131231736;
        public static final int drawable183 = 2131231737;
        public static final int drawable184 = 2131231738;
        public static final int drawable185 = 2131231739;
        public static final int drawable186 = 2131231740;
        public static final int drawable187 = 2131231741;
        public static final int drawable188 = 2131231742;
        /**
         * drawable189, drawable191, drawable199 and drawable200 are the only drawables set in the
         * static block. Their values (2131231743, 2131231745, 2131231753, 2131231754) fill the
         * holes between their neighbours, so drawable181–drawable208 still form one unbroken run.
         * Unlike the other drawables, these four are read at run time rather than copied into
         * readers.
         */
        public static final int drawable189;
        public static final int drawable190 = 2131231744;
        public static final int drawable191;
        public static final int drawable192 = 2131231746;
        public static final int drawable193 = 2131231747;
        public static final int drawable194 = 2131231748;
        public static final int drawable195 = 2131231749;
        public static final int drawable196 = 2131231750;
        public static final int drawable197 = 2131231751;
        public static final int drawable198 = 2131231752;
        public static final int drawable199;
        public static final int drawable200;
        public static final int drawable201 = 2131231755;
        public static final int drawable202 = 2131231756;
        public static final int drawable203 = 2131231757;
        public static final int drawable204 = 2131231758;
        public static final int drawable205 = 2131231759;
        public static final int drawable206 = 2131231760;
        public static final int drawable207 = 2131231761;
        public static final int drawable208 = 2131231762;

        static {
            drawable200 = 2131231754;
            drawable189 = 2131231743;
            drawable199 = 2131231753;
            drawable191 = 2131231745;
        }
    }

    /**
     * Layout ids form one unbroken run: layoutN equals 2131624348 + N for N from 0 to 14, so
     * layout7 is 2131624355. Only layout4, layout13 and layout14 are compile-time constants; the
     * other twelve are set in the static block.
     */
    public static final class LayoutIds {
        public static final int layout0;
        public static final int layout1;
        public static final int layout2;
        public static final int layout3;
        public static final int layout4 = 2131624352;
        public static final int layout5;
        public static final int layout6;
        public static final int layout7;
        public static final int layout8;
        public static final int layout9;
        public static final int layout10;
        public static final int layout11;
        public static final int layout12;
        public static final int layout13 = 2131624361;
        public static final int layout14 = 2131624362;

        static {
            // The mixed order of these assignments does not change any value, since each line
            // writes one field and none reads another.
            layout11 = 2131624359;
            layout0 = 2131624348;
            layout5 = 2131624353;
            layout6 = 2131624354;
            layout3 = 2131624351;
            layout2 = 2131624350;
            layout12 = 2131624360;
            layout1 = 2131624349;
            layout10 = 2131624358;
            layout9 = 2131624357;
            layout7 = 2131624355;
            layout8 = 2131624356;
        }
    }

    /**
     * Holds two bool-resource ids, 2131558414 and 2131558415, one apart. Both are set in the
     * static block, so neither is copied into readers at compile time.
     */
    public static final class BoolIds {
        public static final int bool0;
        public static final int bool1;

        static {
            bool0 = 2131558414;
            bool1 = 2131558415;
        }
    }

    /**
     * Integer-resource ids, which are ids to look up rather than the integers themselves. They run
     * consecutively: integerN is 2131492941 + N, so integer3 is 2131492944.
     */
    public static final class IntegerIds {
        public static final int integer0;
        public static final int integer1;
        public static final int integer2;
        public static final int integer3;
        public static final int integer4;

        static {
            integer0 = 2131492941;
            integer3 = 2131492944;
            integer2 = 2131492943;
            integer4 = 2131492945;
            integer1 = 2131492942;
        }
    }

    /**
     * Menu ids form one run: menuN equals 2131952466 + N for N from 0 to 24, so menu19 is
     * 2131952485. Only menu0, menu5, menu7, menu9 and menu19 are compile-time constants; the rest
     * come from the static block.
     */
    public static final class MenuIds {
        public static final int menu0 = 2131952466;
        public static final int menu1;
        public static final int menu2;
        public static final int menu3;
        public static final int menu4;
        public static final int menu5 = 2131952471;
        public static final int menu6;
        public static final int menu7 = 2131952473;
        public static final int menu8;
        public static final int menu9 = 2131952475;
        public static final int menu10;
        public static final int menu11;
        public static final int menu12;
        public static final int menu13;
        public static final int menu14;
        public static final int menu15;
        public static final int menu16;
        public static final int menu17;
        public static final int menu18;
        public static final int menu19 = 2131952485;
        public static final int menu20;
        public static final int menu21;
        public static final int menu22;
        public static final int menu23;
        public static final int menu24;

        static {
            // Each of the twenty menus without a literal gets its value here. Checking an entry
            // against the run rule is quick: menu24 should be 2131952466 + 24 = 2131952490, which
            // matches.
            menu11 = 2131952477;
            menu15 = 2131952481;
            menu6 = 2131952472;
            menu3 = 2131952469;
            menu13 = 2131952479;
            menu24 = 2131952490;
            menu2 = 2131952468;
            menu12 = 2131952478;
            menu22 = 2131952488;
            menu4 = 2131952470;
            menu14 = 2131952480;
            menu1 = 2131952467;
            menu10 = 2131952476;
            menu20 = 2131952486;
            menu23 = 2131952489;
            menu21 = 2131952487;
            menu16 = 2131952482;
            menu17 = 2131952483;
            menu18 = 2131952484;
            menu8 = 2131952474;
        }
    }

    /**
     * String ids. string0 through string52 run without a break as stringN = 2131428524 + N; for
     * example, string48 is 2131428572. string53 is 2131429407, far past string52 at 2131428576, so
     * it belongs to no run.
     */
    public static final class StringIds {
        public static final int string0;
        public static final int string1;
        public static final int string2;
        /**
         * string3 and string48 are the only string fields with a literal initializer, so only
         * these two are copied into readers at compile time. All the other string ids are read
         * from StringIds at run time.
         */
        public static final int string3 = 2131428527;
        public static final int string4;
        public static final int string5;
        public static final int string6;
        public static final int string7;
        public static final int string8;
        public static final int string9;
        public static final int string10;
        public static final int string11;
        public static final int string12;
        public static final int string13;
        public static final int string14;
        public static final int string15;
        public static final int string16;
        public static final int string17;
        public static final int string18;
        public static final int string19;
        public static final int string20;
        public static final int string21;
        public static final int string22;
        public static final int string23;
        public static final int string24;
        public static final int string25;
        public static final int string26;
        public static final int string27;
        public static final int string28;
        public static final int string29;
        public static final int string30;
        public static final int string31;
        public static final int string32;
        public static final int string33;
        public static final int string34;
        public static final int string35;
        public static final int string36;
        public static final int string37;
        public static final int string38;
        public static final int string39;
        public static final int string40;
        public static final int string41;
        public static final int string42;
        public static final int string43;
        public static final int string44;
        public static final int string45;
        public static final int string46;
        public static final int string47;
        public static final int string48 = 2131428572;
        public static final int string49;
        public static final int string50;
        public static final int string51;
        public static final int string52;
        public static final int string53;

        static {
            // This block sets 52 of the 54 string fields. Each value can be checked against the
            // run rule, for example string11 = 2131428524 + 11 = 2131428535.
            string11 = 2131428535;
            string31 = 2131428555;
            string0 = 2131428524;
            string32 = 2131428556;
            string49 = 2131428573;
            string46 = 2131428570;
            string15 = 2131428539;
            string39 = 2131428563;
            string5 = 2131428529;
            string35 = 2131428559;
            string34 = 2131428558;
            string6 = 2131428530;
            string13 = 2131428537;
            string24 = 2131428548;
            string2 = 2131428526;
            string41 = 2131428565;
            string12 = 2131428536;
            string19 = 2131428543;
            string50 = 2131428574;
            string40 = 2131428564;
            string22 = 2131428546;
            string25 = 2131428549;
            string43 = 2131428567;
            string45 = 2131428569;
            string44 = 2131428568;
            string4 = 2131428528;
            string14 = 2131428538;
            string1 = 2131428525;
            string36 = 2131428560;
            string10 = 2131428534;
            string47 = 2131428571;
            string20 = 2131428544;
            string29 = 2131428553;
            string9 = 2131428533;
            string27 = 2131428551;
            // string53 breaks the rule that the rest of this block follows. The run would give
            // 2131428524 + 53 = 2131428577, but the field is set to 2131429407.
            string53 = 2131429407;
            string7 = 2131428531;
            string23 = 2131428547;
            string37 = 2131428561;
            string51 = 2131428575;
            string21 = 2131428545;
            string16 = 2131428540;
            string28 = 2131428552;
            string38 = 2131428562;
            string26 = 2131428550;
            string17 = 2131428541;
            string18 = 2131428542;
            string8 = 2131428532;
            string42 = 2131428566;
            string33 = 2131428557;
            string30 = 2131428554;
            string52 = 2131428576;
        }
    }

    /**
     * Dimension ids with one gap. dimen0–dimen3 are 2131166382–2131166385, then dimen4 starts at
     * 2131166390, and no field holds 2131166386–2131166389. From dimen4 on, dimenN equals
     * 2131166390 + (N − 4), so dimen12 is 2131166398.
     */
    public static final class DimenIds {
        public static final int dimen0 = 2131166382;
        public static final int dimen1 = 2131166383;
        public static final int dimen2 = 2131166384;
        public static final int dimen3 = 2131166385;
        public static final int dimen4 = 2131166390;
        public static final int dimen5;
        public static final int dimen6 = 2131166392;
        public static final int dimen7 = 2131166393;
        public static final int dimen8 = 2131166394;
        public static final int dimen9;
        public static final int dimen10;
        public static final int dimen11;
        public static final int dimen12;
        public static final int dimen13;
        public static final int dimen14;
        public static final int dimen15 = 2131166401;
        public static final int dimen16 = 2131166402;
        public static final int dimen17;
        public static final int dimen18;

        static {
            // This block sets dimen5, dimen9–dimen14, dimen17 and dimen18. The run from dimen4 to
            // dimen18 stays consecutive whether a value is set here or in its declaration.
            dimen11 = 2131166397;
            dimen5 = 2131166391;
            dimen13 = 2131166399;
            dimen12 = 2131166398;
            dimen14 = 2131166400;
            dimen10 = 2131166396;
            dimen9 = 2131166395;
            dimen17 = 2131166403;
            dimen18 = 2131166404;
        }
    }

    /**
     * Color ids in one unbroken run: colorN equals 2131100383 + N for N from 0 to 16, so color14
     * is 2131100397. Seven of them are set in the static block: color3–color6, color9, color10 and
     * color14.
     */
    public static final class ColorIds {
        public static final int color0 = 2131100383;
        public static final int color1 = 2131100384;
        public static final int color2 = 2131100385;
        public static final int color3;
        public static final int color4;
        public static final int color5;
        public static final int color6;
        public static final int color7 = 2131100390;
        public static final int color8 = 2131100391;
        public static final int color9;
        public static final int color10;
        public static final int color11 = 2131100394;
        public static final int color12 = 2131100395;
        public static final int color13 = 2131100396;
        public static final int color14;
        public static final int color15 = 2131100398;
        public static final int color16 = 2131100399;

        static {
            color5 = 2131100388;
            color6 = 2131100389;
            color3 = 2131100386;
            color4 = 2131100387;
            color14 = 2131100397;
            color10 = 2131100393;
            color9 = 2131100392;
        }
    }

    /**
     * Holds a single id, 2131034118. It is set in the static block, so it is read from this class
     * at run time rather than copied into readers.
     */
    public static final class SingleIds {
        public static final int single0;

        static {
            single0 = 2131034118;
        }
    }

    /**
     * Attribute ids. attr0 and attr1 are 2130969156 and 2130969157. attr2 through attr17 then run
     * from 2130969599 to 2130969614, so there attrN equals 2130969599 + (N − 2); for example,
     * attr11 is 2130969608.
     */
    public static final class AttrIds {
        /**
         * attr0, attr1 and attr5 also appear as plain numbers at positions 2, 3 and 4 of
         * StyleableIds.styleableArray. Both copies have to change together, and a new value must
         * keep that array in ascending order.
         */
        public static final int attr0 = 2130969156;
        public static final int attr1 = 2130969157;
        public static final int attr2 = 2130969599;
        public static final int attr3 = 2130969600;
        public static final int attr4;
        public static final int attr5 = 2130969602;
        public static final int attr6 = 2130969603;
        public static final int attr7 = 2130969604;
        public static final int attr8;
        public static final int attr9 = 2130969606;
        public static final int attr10 = 2130969607;
        public static final int attr11;
        public static final int attr12;
        public static final int attr13;
        public static final int attr14;
        public static final int attr15;
        public static final int attr16;
        public static final int attr17;

        static {
            // Nine attribute fields are set here: attr4, attr8 and attr11–attr17. Each one's value
            // still follows the run rule, for example attr15 = 2130969599 + 13 = 2130969612.
            attr11 = 2130969608;
            attr15 = 2130969612;
            attr13 = 2130969610;
            attr12 = 2130969609;
            attr4 = 2130969601;
            attr14 = 2130969611;
            attr16 = 2130969613;
            attr17 = 2130969614;
            attr8 = 2130969605;
        }
    }

    // The channel preview's views, by the names its code uses
    public static final class ViewIds {
        /**
         * Unlike every other holder, these values come from the generated R.id fields, the only
         * use of the R import. They follow whatever ids the build assigns to these views, instead
         * of depending on literal numbers kept in step by hand.
         */
        public static final int bannerLayout = R.id.channel_preview_banner;
        public static final int previewFrame = R.id.channel_preview_frame;
        public static final int previewImage = R.id.channel_preview_image;
        public static final int backdropImage = R.id.channel_preview_backdrop;
        public static final int logoImage = R.id.channel_preview_logo;
        public static final int titleText = R.id.channel_preview_title;
        public static final int timeText = R.id.channel_preview_time;
        public static final int descText = R.id.channel_preview_desc;
    }
}
