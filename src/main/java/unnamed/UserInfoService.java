package unnamed;

/** User profiles and skills. */
public class UserInfoService {
}
