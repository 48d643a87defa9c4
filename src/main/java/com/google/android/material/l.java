/*
 * Holds only data: a long run of int constants followed by int arrays, each field public, static
 * and final, with no methods and no instance state. Callers use it purely by reading fields. The
 * int constants hold small values from 0 to 74, many of them repeated, while each non-empty array
 * lists larger values in strictly ascending order with no repeats. Because the ints are constant
 * variables, reading one does not initialize this class. The first read of any array field does
 * initialize it, which builds every array once, in declaration order.
 */
package com.google.android.material;

/**
 * Declared abstract, so new l() does not compile; since every member is static, code reads fields
 * as l.A0 or l.a without any instance.
 */
public abstract class l {
    /**
     * Each int here is a compile-time constant, so javac copies its value into every class that
     * reads it. After a value is changed, every reader must be recompiled or it keeps the old
     * number. Values are not unique: A0, L4, O8, S, T3 and U2 all equal 12, so at run time nothing
     * tells those names apart.
     */
    public static final int A0 = 12;
    /**
     * Names ending in 1 form a counting run: a1 to z1 climb from 8 to 33, and A1 carries on at 34.
     * The run goes on through D1 = 37, then E1 jumps to 39 and G1 reaches 41.
     */
    public static final int A1 = 34;
    /**
     * Names ending in 3 form two runs: A3 to F3 climb 1 to 6. H3 then restarts at 0 and climbs by
     * one through X3 = 16, after which Y3 and Z3 jump to 19 and 20.
     */
    public static final int A3 = 1;
    public static final int A4 = 9;
    public static final int A6 = 24;
    public static final int A7 = 5;
    /**
     * Names ending in 8 run in one sequence from b8 = 0 up to z8 = 24, then continue as A8 = 25
     * and B8 = 26. D8 restarts at 0.
     */
    public static final int A8 = 25;
    /**
     * Read alphabetically, the names ending in 9 continue one another. a9 to z9 run from 7 to 32,
     * and A9 to Z9 pick up at 33 and reach 59, with 51 skipped between R9 = 50 and S9 = 52. Then
     * aa to ma continue from 60 to 74, with 63 and 64 skipped between ca and da.
     */
    public static final int A9 = 33;
    public static final int B0 = 13;
    public static final int B1 = 35;
    public static final int B3 = 2;
    public static final int B6 = 25;
    public static final int B7 = 6;
    public static final int B8 = 26;
    public static final int B9 = 34;
    public static final int C0 = 14;
    public static final int C1 = 36;
    public static final int C3 = 3;
    /**
     * C4 starts a run that climbs by one to J4 = 7, before K4 and L4 jump to 11 and 12. N4 then
     * restarts at 0, so a value such as 1 is shared by D4 and O4.
     */
    public static final int C4 = 0;
    /**
     * A6 = 24 continues the lower-case run d6 = 1 through z6 = 23, and the run goes on to E6 = 28
     * before F6 jumps to 31.
     */
    public static final int C6 = 26;
    public static final int C9 = 35;
    public static final int D0 = 15;
    public static final int D1 = 37;
    public static final int D3 = 4;
    public static final int D4 = 1;
    public static final int D6 = 27;
    /**
     * D8 restarts at 0 and climbs by one to N8 = 10, then O8 and P8 step by two to 12 and 14. The
     * same numbers recur under other names, so D8 equals b8, R8 and T8.
     */
    public static final int D8 = 0;
    public static final int D9 = 36;
    public static final int E0 = 16;
    public static final int E1 = 39;
    public static final int E3 = 5;
    public static final int E4 = 2;
    public static final int E6 = 28;
    public static final int E8 = 1;
    public static final int E9 = 37;
    public static final int F0 = 17;
    public static final int F1 = 40;
    public static final int F2 = 0;
    public static final int F3 = 6;
    public static final int F4 = 3;
    public static final int F5 = 0;
    public static final int F6 = 31;
    public static final int F7 = 0;
    public static final int F8 = 2;
    public static final int F9 = 38;
    /**
     * The one-letter upper-case names G through Z form an unbroken run: G = 0, H = 1 and so on up
     * to Z = 19, one step per letter.
     */
    public static final int G = 0;
    public static final int G0 = 18;
    public static final int G1 = 41;
    public static final int G2 = 1;
    public static final int G4 = 4;
    public static final int G5 = 1;
    public static final int G6 = 32;
    public static final int G7 = 1;
    public static final int G8 = 3;
    public static final int G9 = 39;
    public static final int H = 1;
    public static final int H0 = 19;
    public static final int H3 = 0;
    public static final int H4 = 5;
    public static final int H5 = 2;
    public static final int H6 = 33;
    public static final int H7 = 2;
    public static final int H8 = 4;
    public static final int H9 = 40;
    public static final int I = 2;
    public static final int I0 = 20;
    public static final int I2 = 0;
    public static final int I3 = 1;
    public static final int I4 = 6;
    public static final int I5 = 3;
    public static final int I6 = 34;
    public static final int I7 = 3;
    public static final int I8 = 5;
    public static final int I9 = 41;
    public static final int J = 3;
    public static final int J0 = 21;
    public static final int J2 = 1;
    public static final int J3 = 2;
    public static final int J4 = 7;
    public static final int J5 = 4;
    public static final int J6 = 35;
    public static final int J7 = 4;
    public static final int J8 = 6;
    public static final int J9 = 42;
    public static final int K = 4;
    public static final int K0 = 23;
    /**
     * Names ending in 1 also restart at 0 several times (K1, N1, R1). So K1, N1 and R1 all hold 0,
     * and L1, O1 and S1 all hold 1.
     */
    public static final int K1 = 0;
    public static final int K2 = 2;
    public static final int K3 = 3;
    public static final int K4 = 11;
    public static final int K7 = 5;
    public static final int K8 = 7;
    public static final int K9 = 43;
    public static final int L = 5;
    public static final int L1 = 1;
    public static final int L2 = 3;
    public static final int L3 = 4;
    public static final int L4 = 12;
    public static final int L5 = 0;
    public static final int L7 = 6;
    public static final int L8 = 8;
    public static final int L9 = 44;
    public static final int M = 6;
    public static final int M2 = 4;
    public static final int M3 = 5;
    public static final int M5 = 1;
    public static final int M7 = 7;
    public static final int M8 = 9;
    public static final int M9 = 45;
    public static final int N = 7;
    public static final int N1 = 0;
    public static final int N2 = 5;
    public static final int N3 = 6;
    public static final int N4 = 0;
    public static final int N5 = 2;
    public static final int N7 = 8;
    public static final int N8 = 10;
    public static final int N9 = 46;
    public static final int O = 8;
    public static final int O0 = 3;
    public static final int O1 = 1;
    public static final int O2 = 6;
    public static final int O3 = 7;
    public static final int O4 = 1;
    public static final int O5 = 3;
    public static final int O7 = 9;
    public static final int O8 = 12;
    public static final int O9 = 47;
    public static final int P = 9;
    public static final int P1 = 2;
    public static final int P2 = 7;
    public static final int P3 = 8;
    public static final int P4 = 2;
    public static final int P5 = 4;
    public static final int P8 = 14;
    public static final int P9 = 48;
    public static final int Q = 10;
    /**
     * Q0, T0 and o0 all hold 0 although they sit in different places of the ending-in-0 runs. Code
     * that keys on the value cannot distinguish them.
     */
    public static final int Q0 = 0;
    public static final int Q2 = 8;
    public static final int Q3 = 9;
    public static final int Q4 = 3;
    public static final int Q5 = 5;
    public static final int Q6 = 0;
    public static final int Q9 = 49;
    public static final int R = 11;
    public static final int R1 = 0;
    public static final int R2 = 9;
    public static final int R3 = 10;
    public static final int R4 = 4;
    public static final int R5 = 6;
    public static final int R8 = 0;
    public static final int R9 = 50;
    public static final int S = 12;
    public static final int S1 = 1;
    public static final int S2 = 10;
    public static final int S3 = 11;
    public static final int S4 = 6;
    public static final int S5 = 7;
    public static final int S9 = 52;
    public static final int T = 13;
    public static final int T0 = 0;
    public static final int T1 = 2;
    public static final int T2 = 11;
    public static final int T3 = 12;
    public static final int T4 = 7;
    public static final int T5 = 8;
    public static final int T8 = 0;
    public static final int T9 = 53;
    public static final int U = 14;
    public static final int U0 = 1;
    public static final int U1 = 3;
    public static final int U2 = 12;
    public static final int U3 = 13;
    public static final int U4 = 8;
    public static final int U5 = 9;
    public static final int U6 = 0;
    public static final int U8 = 1;
    public static final int U9 = 54;
    public static final int V = 15;
    public static final int V0 = 3;
    public static final int V1 = 4;
    public static final int V2 = 15;
    public static final int V3 = 14;
    public static final int V4 = 9;
    public static final int V5 = 10;
    public static final int V8 = 2;
    public static final int V9 = 55;
    public static final int W = 16;
    public static final int W0 = 4;
    public static final int W1 = 5;
    public static final int W2 = 16;
    public static final int W3 = 15;
    public static final int W4 = 10;
    public static final int W5 = 11;
    public static final int W6 = 0;
    public static final int W8 = 3;
    public static final int W9 = 56;
    public static final int X = 17;
    public static final int X0 = 5;
    public static final int X1 = 6;
    public static final int X3 = 16;
    public static final int X5 = 12;
    public static final int X7 = 0;
    public static final int X8 = 4;
    public static final int X9 = 57;
    public static final int Y = 18;
    public static final int Y0 = 6;
    public static final int Y1 = 7;
    public static final int Y2 = 0;
    public static final int Y3 = 19;
    public static final int Y5 = 13;
    public static final int Y6 = 0;
    public static final int Y7 = 1;
    public static final int Y8 = 5;
    public static final int Y9 = 58;
    public static final int Z = 19;
    public static final int Z0 = 7;
    public static final int Z1 = 8;
    public static final int Z3 = 20;
    public static final int Z5 = 14;
    public static final int Z7 = 2;
    public static final int Z8 = 6;
    public static final int Z9 = 59;
    public static final int a0 = 20;
    public static final int a1 = 8;
    public static final int a2 = 9;
    public static final int a4 = 21;
    public static final int a5 = 0;
    public static final int a6 = 15;
    public static final int a9 = 7;
    /**
     * aa continues the ending-in-9 run at 60; from here up to ma = 74 each next name adds one,
     * except the step from ca = 62 to da = 65.
     */
    public static final int aa = 60;
    public static final int b0 = 21;
    public static final int b1 = 9;
    public static final int b2 = 10;
    public static final int b5 = 1;
    public static final int b8 = 0;
    public static final int b9 = 8;
    public static final int ba = 61;
    public static final int c0 = 22;
    public static final int c1 = 10;
    public static final int c2 = 11;
    public static final int c4 = 0;
    public static final int c7 = 0;
    public static final int c8 = 1;
    public static final int c9 = 9;
    public static final int ca = 62;
    public static final int d0 = 23;
    public static final int d1 = 11;
    public static final int d2 = 12;
    public static final int d3 = 0;
    public static final int d4 = 1;
    public static final int d5 = 0;
    public static final int d6 = 1;
    public static final int d7 = 1;
    public static final int d8 = 2;
    public static final int d9 = 10;
    public static final int da = 65;
    public static final int e0 = 24;
    public static final int e1 = 12;
    public static final int e2 = 13;
    public static final int e3 = 1;
    public static final int e4 = 2;
    public static final int e5 = 1;
    public static final int e6 = 2;
    public static final int e7 = 2;
    public static final int e8 = 3;
    public static final int e9 = 11;
    public static final int ea = 66;
    public static final int f0 = 25;
    public static final int f1 = 13;
    public static final int f2 = 14;
    public static final int f3 = 2;
    public static final int f4 = 3;
    public static final int f6 = 3;
    public static final int f7 = 3;
    public static final int f8 = 4;
    public static final int f9 = 12;
    public static final int fa = 67;
    public static final int g0 = 26;
    public static final int g1 = 14;
    public static final int g2 = 15;
    public static final int g6 = 4;
    public static final int g7 = 4;
    public static final int g8 = 5;
    public static final int g9 = 13;
    public static final int ga = 68;
    public static final int h1 = 15;
    public static final int h2 = 16;
    public static final int h4 = 1;
    public static final int h5 = 0;
    public static final int h6 = 5;
    public static final int h7 = 5;
    public static final int h8 = 6;
    public static final int h9 = 14;
    public static final int ha = 69;
    public static final int i1 = 16;
    public static final int i2 = 17;
    public static final int i4 = 2;
    public static final int i5 = 1;
    public static final int i6 = 6;
    public static final int i7 = 6;
    public static final int i8 = 7;
    public static final int i9 = 15;
    public static final int ia = 70;
    public static final int j1 = 17;
    public static final int j2 = 18;
    public static final int j4 = 3;
    public static final int j5 = 2;
    public static final int j6 = 7;
    public static final int j7 = 7;
    public static final int j8 = 8;
    public static final int j9 = 16;
    public static final int ja = 71;
    public static final int k0 = 0;
    public static final int k1 = 18;
    public static final int k2 = 19;
    public static final int k4 = 4;
    public static final int k6 = 8;
    public static final int k7 = 8;
    public static final int k8 = 9;
    public static final int k9 = 17;
    public static final int ka = 72;
    /**
     * This field shares the class name. Inside the class, a bare l means this field and not the
     * type, since Java prefers a variable when a simple name could mean either. Elsewhere, l.l
     * reads it as 0.
     */
    public static final int l = 0;
    public static final int l0 = 1;
    public static final int l1 = 19;
    public static final int l2 = 20;
    public static final int l4 = 5;
    public static final int l5 = 0;
    public static final int l6 = 9;
    public static final int l7 = 9;
    public static final int l8 = 10;
    public static final int l9 = 18;
    public static final int la = 73;
    public static final int m = 1;
    public static final int m0 = 2;
    public static final int m1 = 20;
    public static final int m2 = 21;
    public static final int m4 = 7;
    public static final int m5 = 1;
    public static final int m6 = 10;
    public static final int m8 = 11;
    public static final int m9 = 19;
    public static final int ma = 74;
    public static final int n = 2;
    public static final int n1 = 21;
    public static final int n2 = 22;
    public static final int n4 = 8;
    public static final int n5 = 2;
    public static final int n6 = 11;
    public static final int n7 = 0;
    public static final int n8 = 12;
    public static final int n9 = 20;
    public static final int o = 3;
    /**
     * o0 starts a run that climbs by one through z0 = 11 and carries on in upper case: A0 = 12 up
     * to J0 = 21, after which K0 jumps to 23.
     */
    public static final int o0 = 0;
    public static final int o1 = 22;
    public static final int o2 = 23;
    public static final int o4 = 9;
    public static final int o6 = 12;
    public static final int o7 = 1;
    public static final int o8 = 13;
    public static final int o9 = 21;
    /**
     * oa, pa and qa restart at 0, 1 and 2 right after the aa-to-ma run that ends at 74.
     */
    public static final int oa = 0;
    public static final int p = 4;
    public static final int p0 = 1;
    public static final int p1 = 23;
    public static final int p4 = 10;
    public static final int p6 = 13;
    public static final int p7 = 2;
    public static final int p8 = 14;
    public static final int p9 = 22;
    public static final int pa = 1;
    public static final int q = 5;
    public static final int q0 = 2;
    public static final int q1 = 24;
    public static final int q2 = 0;
    public static final int q5 = 0;
    public static final int q6 = 14;
    public static final int q7 = 3;
    public static final int q8 = 15;
    public static final int q9 = 23;
    public static final int qa = 2;
    public static final int r = 6;
    public static final int r0 = 3;
    public static final int r1 = 25;
    public static final int r2 = 1;
    public static final int r4 = 0;
    public static final int r5 = 1;
    public static final int r6 = 15;
    public static final int r7 = 4;
    public static final int r8 = 16;
    public static final int r9 = 24;
    public static final int s = 7;
    public static final int s0 = 4;
    public static final int s1 = 26;
    public static final int s4 = 1;
    public static final int s5 = 2;
    public static final int s6 = 16;
    public static final int s7 = 5;
    public static final int s8 = 17;
    public static final int s9 = 25;
    public static final int t = 8;
    public static final int t0 = 5;
    public static final int t1 = 27;
    public static final int t4 = 2;
    public static final int t5 = 3;
    public static final int t6 = 17;
    public static final int t7 = 6;
    public static final int t8 = 18;
    public static final int t9 = 26;
    public static final int u0 = 6;
    public static final int u1 = 28;
    public static final int u4 = 3;
    public static final int u5 = 4;
    public static final int u6 = 18;
    public static final int u7 = 9;
    public static final int u8 = 19;
    public static final int u9 = 27;
    public static final int v0 = 7;
    public static final int v1 = 29;
    public static final int v4 = 4;
    public static final int v6 = 19;
    public static final int v7 = 10;
    public static final int v8 = 20;
    public static final int v9 = 28;
    /**
     * The one-letter names w, x and y hold 0, 1 and 2, repeating the first three values of the run
     * l = 0 through t = 8.
     */
    public static final int w = 0;
    public static final int w0 = 8;
    public static final int w1 = 30;
    public static final int w4 = 5;
    public static final int w6 = 20;
    public static final int w8 = 21;
    public static final int w9 = 29;
    public static final int x = 1;
    public static final int x0 = 9;
    public static final int x1 = 31;
    public static final int x4 = 6;
    public static final int x6 = 21;
    public static final int x7 = 2;
    public static final int x8 = 22;
    public static final int x9 = 30;
    public static final int y = 2;
    public static final int y0 = 10;
    public static final int y1 = 32;
    public static final int y4 = 7;
    public static final int y6 = 22;
    public static final int y7 = 3;
    public static final int y8 = 23;
    public static final int y9 = 31;
    public static final int z0 = 11;
    public static final int z1 = 33;
    public static final int z3 = 0;
    public static final int z4 = 8;
    public static final int z6 = 23;
    public static final int z7 = 4;
    public static final int z8 = 24;
    public static final int z9 = 32;
    /**
     * Holds 29 values in ascending order. Like every array field here, final fixes only the
     * reference and not the contents. A statement such as l.a[0] = 5 compiles and runs, and every
     * reader of l.a then sees 5, because all readers share this one array object.
     */
    public static final int[] a = {2130968654, 2130968661, 2130968662, 2130969000, 2130969001, 2130969002, 2130969003,
            2130969004, 2130969005, 2130969046, 2130969073, 2130969074, 2130969144, 2130969284, 2130969293, 2130969300,
            2130969301, 2130969305, 2130969325, 2130969351, 2130969493, 2130969661, 2130969721, 2130969729,
            2130969730, 2130969903, 2130969907, 2130970048, 2130970062};
    /**
     * A one-entry array whose value also opens t3, z2 and c6. Those are separate objects, so b ==
     * t3 is false even where contents overlap.
     */
    public static final int[] b = {16842931};
    /**
     * Its single value is also the first entry of N0 and appears inside u2, v2, x2, sa and S8.
     */
    public static final int[] c = {16843071};
    /**
     * An empty array: its length is 0, so a loop over it runs zero times and d[0] throws
     * ArrayIndexOutOfBoundsException. It is a different object from z, which is also empty, so d
     * == z is false.
     */
    public static final int[] d = new int[0];
    /**
     * Five of its six values also occur in a; only 2130968900 does not.
     */
    public static final int[] e = {2130968654, 2130968661, 2130968900, 2130969284, 2130969907, 2130970062};
    public static final int[] f = {2130969176, 2130969331};
    public static final int[] g = {16842994, 2130968743, 2130968748, 2130969481, 2130969482, 2130969656, 2130969837,
            2130969846};
    /**
     * Holds exactly the same six values, in the same order, as R7. So java.util.Arrays.equals(h,
     * R7) is true while h == R7 is false, and a comparison by reference sees two unrelated arrays.
     */
    public static final int[] h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its last value, 16843161, is the whole of S7 and the first entry of j.
     */
    public static final int[] i = {16842960, 16843161};
    public static final int[] j = {16843161, 16843849, 16843850, 16843851};
    /**
     * Mixes three values from the lower band (below 16850000) with six from the upper band (above
     * 2130000000). The lower ones come first, as ascending order demands. It contains 2130969144,
     * the single entry of C2.
     */
    public static final int[] k = {16842964, 16843919, 16844096, 2130969144, 2130969178, 2130969470, 2130969471,
            2130969472, 2130969892};
    public static final int[] u = {2130969883, 2130969884, 2130969888, 2130969889};
    public static final int[] v = {2130969465, 2130969466, 2130969467};
    /**
     * Empty like d, but a distinct object; each empty array field here is its own instance.
     */
    public static final int[] z = new int[0];
    public static final int[] A = {16843033, 2130969870, 2130970045, 2130970046};
    public static final int[] B = {16843074, 2130970039, 2130970040, 2130970041};
    /**
     * Starts with 16842804, which is also the first entry of D, S0, Z6, a7, na, sa and k5.
     */
    public static final int[] C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Contains all four of the values that end C8: 2130969258, 2130969267, 2130969956 and
     * 2130970012.
     */
    public static final int[] D = {16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130969114,
            2130969115, 2130969116, 2130969117, 2130969119, 2130969120, 2130969121, 2130969122, 2130969149, 2130969218,
            2130969258, 2130969267, 2130969380, 2130969474, 2130969956, 2130970012};
    /**
     * At 127 entries, the longest array here. It holds two lower-band values, then 125 upper-band
     * values climbing from 2130968581 to 2130970175. Because the order is ascending,
     * java.util.Arrays.binarySearch works on it and gives a negative result for a missing key. For
     * example, 2130968594 falls between 2130968593 at index 14 and 2130968595 at index 15, so the
     * insertion point is 15 and the call returns -16.
     */
    public static final int[] E = {16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
            2130968612, 2130968613, 2130968618, 2130968620, 2130968621, 2130968622, 2130968623, 2130968645,
            2130968712, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968752, 2130968753,
            2130968837, 2130968848, 2130968914, 2130968915, 2130968916, 2130968918, 2130968919, 2130968920,
            2130968921, 2130968946, 2130968948, 2130968970, 2130969015, 2130969070, 2130969071, 2130969072,
            2130969079, 2130969084, 2130969127, 2130969128, 2130969131, 2130969132, 2130969133, 2130969300,
            2130969319, 2130969477, 2130969478, 2130969479, 2130969480, 2130969483, 2130969484, 2130969485,
            2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969691, 2130969693,
            2130969694, 2130969720, 2130969722, 2130969738, 2130969741, 2130969742, 2130969743, 2130969779,
            2130969780, 2130969781, 2130969782, 2130969859, 2130969863, 2130969914, 2130969979, 2130969981,
            2130969982, 2130969983, 2130969985, 2130969986, 2130969987, 2130969988, 2130970000, 2130970001,
            2130970067, 2130970068, 2130970071, 2130970072, 2130970137, 2130970166, 2130970167, 2130970168,
            2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175};
    /**
     * Every entry lies in the upper band. There are 27 values, with a dense stretch from
     * 2130968665 to 2130968681 broken only by 2130968670.
     */
    public static final int[] F = {2130968643, 2130968655, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669,
            2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968681, 2130969302, 2130969303, 2130969379, 2130969581, 2130969586, 2130969669,
            2130969671, 2130970135, 2130970136};
    public static final int[] h0 = {16843065, 2130969289, 2130969326, 2130969600, 2130969824, 2130969828, 2130970080,
            2130970083, 2130970088};
    /**
     * Contains seven consecutive values, 2130969197 through 2130969203, plus the shared value
     * 2130969144 that forms C2.
     */
    public static final int[] i0 = {2130968619, 2130968663, 2130969144, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969294, 2130969592, 2130969660, 2130969683, 2130969685, 2130969686,
            2130969760};
    /**
     * Ends with 2130969790 and 2130969798, the same pair that makes up all of c5.
     */
    public static final int[] j0 = {16843072, 2130968990, 2130969345, 2130969790, 2130969798};
    /**
     * Holds 24 values. Seven of the eight entries of l3 appear here, all except 2130969688, and it
     * also ends in the c5 pair plus one more value.
     */
    public static final int[] n0 = {16843039, 16843040, 16843840, 2130968663, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969276, 2130969522, 2130969523,
            2130969524, 2130969683, 2130969685, 2130969686, 2130969690, 2130969790, 2130969798, 2130969823};
    public static final int[] L0 = {2130968626};
    public static final int[] M0 = {2130969737, 2130969821};
    /**
     * Holds 2130969006, 007, 009, 010 and 012. m7 contains all of these and also fills the gaps at
     * 008 and 011.
     */
    public static final int[] N0 = {16843071, 16843072, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768,
            2130968769, 2130969006, 2130969007, 2130969009, 2130969010, 2130969012};
    /**
     * Eleven consecutive values, so P0[k] equals 2130968771 + k for k from 0 to 10. For example,
     * P0[4] is 2130968775.
     */
    public static final int[] P0 = {2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777,
            2130968778, 2130968779, 2130968780, 2130968781};
    public static final int[] R0 = {16843016, 2130968834, 2130968835, 2130968836};
    /**
     * Holds 42 values: seven from the lower band, then 35 from the upper band, with the c5 pair
     * near the end.
     */
    public static final int[] S0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968840,
            2130968841, 2130968845, 2130968846, 2130968850, 2130968851, 2130968852, 2130968855, 2130968856, 2130968857,
            2130968858, 2130968859, 2130968860, 2130968861, 2130968866, 2130968867, 2130968868, 2130968870,
            2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130969162,
            2130969291, 2130969307, 2130969311, 2130969763, 2130969790, 2130969798, 2130969833, 2130970002,
            2130970017};
    /**
     * Shares 2130969787 and 2130969848 with b4, while its other five values differ.
     */
    public static final int[] H1 = {2130968839, 2130968862, 2130968863, 2130968864, 2130969787, 2130969847, 2130969848};
    public static final int[] I1 = {2130969327, 2130969329, 2130969330};
    public static final int[] J1 = {2130968889, 2130968892};
    /**
     * Its middle value is the single entry of P6.
     */
    public static final int[] M1 = {2130968890, 2130969558, 2130969788};
    /**
     * Holds 24 upper-band values. It includes the run 2130969181 through 2130969188 and the value
     * 2130970048, which a and ra also contain.
     */
    public static final int[] Q1 = {2130968905, 2130968906, 2130968907, 2130969013, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969196, 2130969270, 2130969585, 2130969773,
            2130969775, 2130969893, 2130970048, 2130970050, 2130970051, 2130970058, 2130970061, 2130970066};
    public static final int[] p2 = {2130969395, 2130969396};
    public static final int[] s2 = {16843173, 16843551, 16844359, 2130968627, 2130969375};
    /**
     * Three of its four values, 16843015, 2130968740 and 2130968754, also occur in M4; 2130968755
     * does not.
     */
    public static final int[] t2 = {16843015, 2130968740, 2130968754, 2130968755};
    /**
     * Has 124 entries. It contains every value of O6 and of ta, and every value from 2130969397 to
     * 2130969442, the same 46-value stretch that v2 holds in full.
     */
    public static final int[] u2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631,
            2130968634, 2130968693, 2130968694, 2130968695, 2130968833, 2130968995, 2130968996, 2130969113, 2130969237,
            2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969280, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
            2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410,
            2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418,
            2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426,
            2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
            2130969444, 2130969445, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454,
            2130969455, 2130969458, 2130969469, 2130969650, 2130969651, 2130969701, 2130969708, 2130969713,
            2130969732, 2130969733, 2130969734, 2130970091, 2130970093, 2130970095, 2130970142};
    /**
     * Holds more than a hundred values. Like u2, it contains the full stretch 2130969397 to
     * 2130969442 and then jumps from 2130969442 to 2130969444.
     */
    public static final int[] v2 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695,
            2130968833, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968992, 2130968995,
            2130968996, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
            2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969280, 2130969388, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
            2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
            2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431,
            2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439,
            2130969440, 2130969441, 2130969442, 2130969444, 2130969445, 2130969449, 2130969450, 2130969451,
            2130969452, 2130969453, 2130969454, 2130969455, 2130969458, 2130969463, 2130969469};
    public static final int[] w2 = {2130968998, 2130969712};
    /**
     * Close to u2 but not equal. 16843189 and 16843190 occur only here, while u2 holds 2130969415,
     * 2130969438 and 2130970142, which this array lacks. So a lookup in one cannot stand in for
     * the other.
     */
    public static final int[] x2 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968631, 2130968634, 2130968693, 2130968694, 2130968695, 2130968833, 2130968991, 2130968995,
            2130968996, 2130969068, 2130969113, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969280, 2130969397, 2130969398,
            2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406,
            2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
            2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431,
            2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969439, 2130969440,
            2130969441, 2130969442, 2130969444, 2130969445, 2130969449, 2130969450, 2130969451, 2130969452,
            2130969453, 2130969454, 2130969455, 2130969458, 2130969469, 2130969650, 2130969651, 2130969701,
            2130969708, 2130969713, 2130969734, 2130970093, 2130970095};
    public static final int[] y2 = {2130969374, 2130969891};
    /**
     * Holds 2130969443, 2130969456 and 2130969457. u2, v2, x2 and r3 each skip exactly these
     * values in their long runs (442 to 444 and 455 to 458).
     */
    public static final int[] z2 = {16842931, 2130969392, 2130969393, 2130969394, 2130969443, 2130969456, 2130969457};
    /**
     * Runs 2130969040 to 2130969049 but skips 2130969046, a value that a contains.
     */
    public static final int[] A2 = {2130968642, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045,
            2130969047, 2130969048, 2130969049, 2130969596};
    public static final int[] B2 = {2130968640, 2130968641, 2130968692, 2130968913, 2130969118, 2130969275, 2130969858,
            2130970023};
    /**
     * Its only value also appears in a, k, i0, D2, H2, G3, K5, c6, Z6 and E7.
     */
    public static final int[] C2 = {2130969144};
    public static final int[] D2 = {2130968904, 2130969144, 2130969189, 2130969190, 2130969291, 2130969833, 2130969839};
    public static final int[] E2 = {2130968696, 2130968697};
    public static final int[] H2 = {16842766, 2130968663, 2130968664, 2130968711, 2130969144, 2130969162, 2130969204,
            2130969205, 2130969291, 2130969304, 2130969583, 2130969727, 2130969763, 2130969790, 2130969798, 2130969833,
            2130970129};
    /**
     * Its only value is the first entry of E2.
     */
    public static final int[] X2 = {2130968696};
    public static final int[] Z2 = {2130969362, 2130969475};
    /**
     * Seven consecutive values, 2130969259 to 2130969265. b3 holds the neighbours 2130969257 and
     * 2130969266 to 2130969268.
     */
    public static final int[] a3 = {2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265};
    public static final int[] b3 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969257, 2130969266,
            2130969267, 2130969268, 2130970100};
    public static final int[] c3 = {16843017, 16843264, 2130969272};
    public static final int[] g3 = {16842755, 16842960, 16842961};
    /**
     * Equal to g3 with its middle value 16842960 removed.
     */
    public static final int[] h3 = {16842755, 16842961};
    /**
     * All twelve values are in the lower band, from 16843165 to 16844051.
     */
    public static final int[] i3 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] j3 = {16843173, 16844052};
    public static final int[] k3 = {2130968629, 2130968708, 2130968734, 2130969014, 2130969035, 2130969320, 2130969321,
            2130969322, 2130969323, 2130969681, 2130969765, 2130969766, 2130969770, 2130970145};
    public static final int[] l3 = {2130969522, 2130969523, 2130969524, 2130969683, 2130969685, 2130969686, 2130969688,
            2130969690};
    /**
     * Contains every value of ta, so any value found in ta is also found here.
     */
    public static final int[] m3 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130969039, 2130969273, 2130969650, 2130969652, 2130970091,
            2130970093, 2130970095};
    /**
     * Has 21 entries, and its first 16 match p3 index for index. The last five differ at every
     * index: here they run 2130970147 to 2130970151, and in p3 they run 2130970146 to 2130970150.
     * So n3[16] is 2130970147 while p3[16] is 2130970146.
     */
    public static final int[] n3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969039, 2130969273, 2130969650, 2130969652, 2130970093, 2130970095, 2130970147,
            2130970148, 2130970149, 2130970150, 2130970151};
    public static final int[] o3 = {2130969039, 2130969113, 2130969273, 2130969372, 2130969652, 2130969701, 2130969703,
            2130969704, 2130969705, 2130969706, 2130969850, 2130970093};
    public static final int[] p3 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969039, 2130969273, 2130969650, 2130969652, 2130970093, 2130970095, 2130970146,
            2130970147, 2130970148, 2130970149, 2130970150};
    public static final int[] q3 = {2130969273, 2130969652, 2130969653, 2130969654, 2130969672, 2130969674, 2130969675,
            2130970097, 2130970098, 2130970099, 2130970139, 2130970140, 2130970141};
    /**
     * Holds the long stretch from 2130969397 to 2130969442 except 2130969431, and then adds four
     * values above 2130969580 that u2 lacks.
     */
    public static final int[] r3 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968693, 2130968694, 2130968695, 2130968833, 2130968995, 2130968996, 2130969280, 2130969397,
            2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
            2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413,
            2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421,
            2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429,
            2130969430, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438,
            2130969439, 2130969440, 2130969441, 2130969442, 2130969444, 2130969445, 2130969449, 2130969450,
            2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969458, 2130969469, 2130969582,
            2130969588, 2130969599, 2130969603};
    public static final int[] s3 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969074, 2130969082,
            2130969590, 2130969832};
    public static final int[] t3 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] u3 = {2130969324, 2130969328};
    public static final int[] v3 = {16843436, 16843437};
    public static final int[] w3 = {2130968656, 2130968657, 2130968658, 2130968659, 2130968663};
    public static final int[] x3 = {2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535};
    public static final int[] y3 = {16843296, 16843916, 2130969126, 2130969842, 2130969843, 2130969844, 2130969845};
    /**
     * Holds 22 values. Its second to fifth entries, 16843191 to 16843194, are the same four that
     * open q4, and it contains all three values of xa.
     */
    public static final int[] G3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664,
            2130969023, 2130969144, 2130969305, 2130969308, 2130969309, 2130969310, 2130969312, 2130969313, 2130969763,
            2130969790, 2130969798, 2130969895, 2130969896, 2130970065};
    public static final int[] b4 = {16842766, 2130968838, 2130969787, 2130969848};
    /**
     * Ends with 2130970178, the largest value in any array here.
     */
    public static final int[] g4 = {16843277, 2130968663, 2130969057, 2130969058, 2130969059, 2130969060, 2130969666,
            2130969740, 2130970176, 2130970177, 2130970178};
    public static final int[] q4 = {16843191, 16843192, 16843193, 16843194, 2130969343, 2130969355, 2130969356,
            2130969363, 2130969364, 2130969369};
    public static final int[] B4 = {16843237, 2130968766, 2130968840, 2130968842, 2130968843, 2130968844, 2130968845,
            2130969763, 2130969790, 2130969798, 2130969885, 2130969895, 2130969896};
    public static final int[] M4 = {16843015, 2130968740, 2130968742, 2130968744, 2130968745, 2130968754, 2130968832,
            2130968847, 2130969164, 2130969171, 2130970131};
    public static final int[] X4 = {2130969886, 2130969887};
    public static final int[] Y4 = {2130969075, 2130969080, 2130969081, 2130969083, 2130969381};
    /**
     * Both values also occur in M4, and the second, 2130970131, is the whole of V7.
     */
    public static final int[] Z4 = {2130968754, 2130970131};
    /**
     * This pair recurs at the end or near the end of many arrays, including j0, n0, S0, H2, G3,
     * B4, b6, c6, m7, w7, E7 and S8.
     */
    public static final int[] c5 = {2130969790, 2130969798};
    public static final int[] f5 = {2130970026, 2130970027, 2130970028, 2130970029, 2130970084, 2130970085, 2130970086};
    /**
     * Differs from k5 only in its first value: 16843958 here against 16842804 there.
     */
    public static final int[] g5 = {16843958, 16844159, 2130969474};
    public static final int[] k5 = {16842804, 16844159, 2130969474};
    public static final int[] o5 = {2130968663, 2130968891, 2130969373};
    public static final int[] p5 = {2130969494, 2130969496, 2130969660, 2130969904, 2130970049};
    public static final int[] v5 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] w5 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968628,
            2130968999, 2130969312, 2130969313, 2130969594, 2130969595, 2130969670, 2130969825, 2130969827,
            2130969835, 2130970074};
    public static final int[] x5 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969726,
            2130969897};
    /**
     * Six consecutive values, so y5[k] equals 2130969604 + k for k from 0 to 5.
     */
    public static final int[] y5 = {2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609};
    public static final int[] z5 = {2130968631, 2130968634, 2130969113, 2130969649, 2130969651, 2130969701, 2130969732,
            2130969733, 2130969734, 2130970093};
    public static final int[] A5 = {2130969673, 2130969676};
    public static final int[] B5 = {2130968637, 2130969036, 2130969388, 2130969610, 2130969650, 2130969834};
    public static final int[] C5 = {2130969061, 2130969389};
    public static final int[] D5 = {2130969953, 2130969954, 2130969955};
    public static final int[] E5 = {16843093, 16843097, 16843173, 2130969521, 2130969790};
    /**
     * Holds 16 upper-band values, with short runs such as 2130969352 to 2130969354 and 2130969366
     * to 2130969369.
     */
    public static final int[] K5 = {2130968617, 2130968663, 2130969144, 2130969341, 2130969342, 2130969347, 2130969348,
            2130969352, 2130969353, 2130969354, 2130969366, 2130969367, 2130969368, 2130969369, 2130969378, 2130969591};
    public static final int[] b6 = {2130969283, 2130969350, 2130969593, 2130969683, 2130969688, 2130969690, 2130969790,
            2130969798};
    public static final int[] c6 = {16842931, 16842964, 16842973, 16843039, 2130968714, 2130969080, 2130969081,
            2130969124, 2130969144, 2130969283, 2130969342, 2130969344, 2130969346, 2130969347, 2130969348, 2130969349,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361,
            2130969365, 2130969367, 2130969369, 2130969370, 2130969591, 2130969790, 2130969798, 2130969898,
            2130969899, 2130969900, 2130969901, 2130970075};
    public static final int[] K6 = {2130968887, 2130969951};
    public static final int[] L6 = {2130968644, 2130969110, 2130969111, 2130969112, 2130969473, 2130969578, 2130969587,
            2130969655, 2130969664, 2130969678, 2130969764, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869,
            2130970076, 2130970077, 2130970078};
    public static final int[] M6 = {16843126, 16843465, 2130969680};
    public static final int[] N6 = {2130969882};
    /**
     * Every one of its five values also appears in u2.
     */
    public static final int[] O6 = {16842972, 16843551, 2130969431, 2130969650, 2130970142};
    /**
     * Its single value is the middle entry of M1.
     */
    public static final int[] P6 = {2130969558};
    public static final int[] R6 = {2130969601, 2130970134};
    public static final int[] S6 = {2130969682, 2130969689};
    public static final int[] T6 = {16842948, 16842987, 16842993, 2130969206, 2130969207, 2130969208, 2130969209,
            2130969210, 2130969390, 2130969762, 2130969857, 2130969871};
    public static final int[] V6 = {2130969332};
    public static final int[] X6 = {2130968703};
    public static final int[] Z6 = {16842804, 16843087, 16843088, 2130968663, 2130969062, 2130969064, 2130969144,
            2130969271, 2130969292, 2130969660, 2130969895, 2130969896, 2130970047};
    public static final int[] a7 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632,
            2130968633, 2130968646, 2130968653, 2130968663, 2130968893, 2130968989, 2130969063, 2130969278, 2130969283,
            2130969292, 2130969314, 2130969387, 2130969735, 2130969736, 2130969776, 2130969777, 2130969778,
            2130969902, 2130969911, 2130970130, 2130970144};
    /**
     * Runs 2130969018 to 2130969028 with 2130969023 skipped; that skipped value appears in G3.
     */
    public static final int[] b7 = {2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969024, 2130969025,
            2130969026, 2130969027, 2130969028};
    /**
     * Starts with seven consecutive values, 2130969006 to 2130969012, then the c5 pair, then
     * 2130969895 and 2130969896.
     */
    public static final int[] m7 = {2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012,
            2130969790, 2130969798, 2130969895, 2130969896};
    public static final int[] w7 = {16843039, 16843040, 16843840, 2130968663, 2130968698, 2130969017, 2130969790,
            2130969798};
    /**
     * Holds 25 values: five from the lower band, then 20 upper-band values grouped in short runs
     * such as 2130970042 to 2130970044.
     */
    public static final int[] C7 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969281, 2130969282,
            2130969376, 2130969377, 2130969602, 2130970024, 2130970025, 2130970030, 2130970031, 2130970032, 2130970036,
            2130970037, 2130970038, 2130970042, 2130970043, 2130970044, 2130970080, 2130970081, 2130970082,
            2130970087};
    /**
     * Three consecutive values, 2130969854 to 2130969856.
     */
    public static final int[] D7 = {2130969854, 2130969855, 2130969856};
    public static final int[] E7 = {16843039, 2130968615, 2130968635, 2130968660, 2130968663, 2130968664, 2130969144,
            2130969579, 2130969790, 2130969798};
    public static final int[] P7 = {16842930, 16843126, 16843131, 16843362, 2130969721};
    public static final int[] Q7 = {16842960, 2130968997};
    /**
     * Same contents as h, but a separate object, so changing an element of one leaves the other as
     * it was.
     */
    public static final int[] R7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Its only value is the last entry of i and the first of j.
     */
    public static final int[] S7 = {16843161};
    public static final int[] T7 = {2130969065};
    public static final int[] U7 = {16843044, 16843045, 16843074, 2130969836, 2130969864, 2130969912, 2130969913,
            2130969915, 2130970033, 2130970034, 2130970035, 2130970079, 2130970089, 2130970090};
    /**
     * Its only value ends both M4 and Z4.
     */
    public static final int[] V7 = {2130970131};
    public static final int[] W7 = {16842754, 16842994, 16843087};
    /**
     * Holds 27 values running 2130969922 to 2130969950, with only 2130969944 and 2130969947
     * missing.
     */
    public static final int[] a8 = {2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928,
            2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937,
            2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969945, 2130969946,
            2130969948, 2130969949, 2130969950};
    /**
     * Its last four values all appear in D, after twelve lower-band values.
     */
    public static final int[] C8 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969258, 2130969267, 2130969956, 2130970012};
    public static final int[] Q8 = {2130970007};
    /**
     * One of the longest arrays here, made of many short runs of consecutive values, such as
     * 2130969152 to 2130969159. It also holds the c5 pair.
     */
    public static final int[] S8 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719,
            2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968729, 2130968730, 2130968731,
            2130968732, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969037,
            2130969038, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
            2130969159, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969172,
            2130969173, 2130969180, 2130969285, 2130969286, 2130969287, 2130969288, 2130969296, 2130969297,
            2130969298, 2130969299, 2130969340, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700,
            2130969709, 2130969710, 2130969711, 2130969723, 2130969724, 2130969725, 2130969790, 2130969798,
            2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969908,
            2130969909, 2130969910};
    public static final int[] na = {16842804, 2130969160, 2130969161};
    /**
     * Shares the six consecutive values 2130969000 to 2130969005 with a.
     */
    public static final int[] ra = {16842927, 16843072, 2130968741, 2130968901, 2130968902, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969005, 2130969493, 2130969495, 2130969580, 2130969591, 2130969658,
            2130969659, 2130969721, 2130969903, 2130969905, 2130969906, 2130970048, 2130970052, 2130970053,
            2130970054, 2130970055, 2130970056, 2130970057, 2130970059, 2130970060};
    public static final int[] sa = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663};
    /**
     * Every value here also occurs in m3 and in u2.
     */
    public static final int[] ta = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130970091};
    public static final int[] ua = {16842960, 2130968652, 2130968993, 2130968994, 2130969129, 2130969389, 2130969647,
            2130969701, 2130969872, 2130970092, 2130970094};
    /**
     * Its first value, 2130968997, is also the second entry of Q7.
     */
    public static final int[] va = {2130968997, 2130969756, 2130969757, 2130969758, 2130969759};
    /**
     * Starts with 16842752, the smallest value in any array here.
     */
    public static final int[] wa = {16842752, 16842970, 2130969684, 2130969687, 2130970022};
    /**
     * All three values also occur in G3.
     */
    public static final int[] xa = {16842964, 2130968663, 2130968664};
    /**
     * Its single value is the first entry of T6, r3, u2, v2 and x2.
     */
    public static final int[] ya = {16842948};
    /**
     * Holds 16842960 followed by the consecutive pair 16842994 and 16842995; the last array in
     * declaration order, so the class initializer builds it last.
     */
    public static final int[] za = {16842960, 16842994, 16842995};
}
