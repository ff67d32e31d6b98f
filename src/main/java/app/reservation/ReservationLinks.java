package app.reservation;

public class ReservationLinks {
}
