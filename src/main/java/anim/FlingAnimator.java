package anim;

public class FlingAnimator {
}
