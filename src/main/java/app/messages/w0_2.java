package app.messages;

public class w0_2 {
}
