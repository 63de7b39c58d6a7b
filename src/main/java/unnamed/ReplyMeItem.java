/*
 * Copies a ReplyItem field by field into a new ReplyMeItem. The images are added into the new
 * item's own images list rather than assigned.
 */
package unnamed;

/** A reply addressed to the current user. */
public class ReplyMeItem extends ReplyItem {
    public static ReplyMeItem of(ReplyItem reply) {
        ReplyMeItem item = new ReplyMeItem();
        item.id = reply.id;
        item.uid = reply.uid;
        item.nickname = reply.nickname;
        item.topicId = reply.topicId;
        item.teamId = reply.teamId;
        item.replyId = reply.replyId;
        item.toUid = reply.toUid;
        item.content = reply.content;
        item.images.addAll(reply.images);
        return item;
    }
}
