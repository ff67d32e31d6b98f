package onboarding;

public class FirstTimeDialog {
}
