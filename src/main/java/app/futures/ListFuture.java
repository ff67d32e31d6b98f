package app.futures;

public class ListFuture {
}
