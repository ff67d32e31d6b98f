package a7;

/** The work manager access of app.tasks.r0_2 under its other short name. */
public class r0_2 extends app.tasks.r0_2 {
}
