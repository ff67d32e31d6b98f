package app.account;

public class UserAccount {
    public Object accessToken;
}
