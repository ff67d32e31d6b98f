package sso;

public class SsoLauncher {
}
