package unnamed;

/** Contacts and their display names. */
public class ContactService {
}
