package app.login;

public class ImportLoginRequests {
}
