/*
 * Builds request descriptions for the chat endpoints: looking up, listing, reading, muting,
 * blocking and deleting rooms; fetching messages or the changes since a time; and sending
 * messages. Paths come from the ROOM_API family of format strings, which String.format fills with
 * a room or partner id. Sending goes through sendMessageGeneric, which chooses a plain JSON body
 * or a multipart body with file parts based on the message's content type. sendMessage and
 * createNewRoom both reuse it with a different path and reply type. No state is held, and each
 * call starts a new builder.
 */
package com.lanlalor.infi.network.requests;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.chat.MessagesDeltaResponse;
import com.lanlalor.infi.chat.socket.SocketIpResponse;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.network.base.InfiRetryPolicy;
import com.lanlalor.infi.network.base.builder.QueryParamBuilder;
import com.lanlalor.infi.network.base.builder.RequestBuilder;
import com.lanlalor.infi.network.base.builder.multipart.MultipartPartBuilder;
import com.lanlalor.infi.network.base.builder.multipart.MultipartRequestBuilder;
import com.lanlalor.infi.network.models.ChatRoom;
import com.lanlalor.infi.network.models.responses.ChatMessagesResponse;
import com.lanlalor.infi.network.models.responses.ChatPartnerResponse;
import com.lanlalor.infi.network.models.responses.ChatRoomsResponse;
import com.lanlalor.infi.network.models.responses.CreateNewRoomResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import static com.android.volley.Request.Method.DELETE;
import static com.android.volley.Request.Method.PUT;

public class ChatAPI {
    private static final String ROOM_API = "/chat/room/";
    /**
     * Takes the room id, e.g. abc gives /chat/room/abc/. The message, block, mute and delta paths
     * extend it, so the room id is always their first argument.
     */
    private static final String ROOM_BY_ID = ROOM_API + "%s/";
    /**
     * Takes the room id and then a value; updateRoomBlockStatus passes a boolean, giving e.g.
     * /chat/room/abc/true/.
     */
    private static final String ROOM_BY_ID_SET_BLOCK_STATUS = ROOM_API + "%s/%s/";
    private static final String MESSAGE_API = ROOM_BY_ID + "messages/";
    /**
     * Takes the room id and then the block flag, e.g. /chat/room/abc/block/false, with no trailing
     * slash.
     */
    private static final String BLOCK_UNBLOCK_ROOM_API = ROOM_BY_ID + "block/%s";
    private static final String MUTE_UNMUTE_ROOM_API = ROOM_BY_ID + "mute";
    /**
     * MESSAGE_API without its trailing slash; getMessagesDelta uses it.
     */
    private static final String MESSAGES_DELTA_API = ROOM_BY_ID + "messages";
    private static final String ROOM_API_V2 = ROOM_API;
    private static final String CHAT_API = "/chat/";
    private static final String THUMBNAIL = "thumbnail";

    /**
     * Query parameter keys. The constant REPLAY_TIME holds the key replyTime.
     */
    private interface Params {
        String LIMIT = "limit";
        String PARTNER_ID = "partnerId";
        String REPLAY_TIME = "replyTime";
        String TIME_OFFSET = "timeOffset";
        String NEWER = "newer";
        /**
         * Carries a last-change time in getRooms and getMessagesDelta.
         */
        String CHANGED_TIME = "changed_time";
    }

    /**
     * Requests the chat room of the given partner.
     */
    public static RequestBuilder<ChatPartnerResponse> getChatRoomForPartner(String ownerId) {

        // Looks the room up by partner id, sent as a query parameter on the room list path rather
        // than as a room id in the path.
        return RequestBuilder.create(ChatPartnerResponse.class)
                .setUrl(ROOM_API)
                .setMethod(Method.GET)
                .startAddQueryParam()
                .add(Params.PARTNER_ID, ownerId)
                .build();
    }


    /**
     * Sets only a separate base URL and GET, with no path or parameters.
     */
    public static RequestBuilder<SocketIpResponse> getSpecificChatServer() {
        return RequestBuilder.create(SocketIpResponse.class)
                .setBaseUrl("https://chat.messenger.example/")
                .setMethod(Method.GET);
    }


    /**
     * Posts to the room's messages path, e.g. /chat/room/abc/messages/.
     */
    public static RequestBuilder<Message> sendMessage(String chatRoomId, Message messageFromDb) {
        return sendMessageGeneric(MESSAGE_API, Message.class, chatRoomId, messageFromDb);
    }

    /**
     * Posts to the room path filled with the owner id rather than a room id, and expects a
     * CreateNewRoomResponse.
     */
    public static RequestBuilder<CreateNewRoomResponse> createNewRoom(String ownerId, Message messageFromDb) {
        return sendMessageGeneric(ROOM_BY_ID, CreateNewRoomResponse.class, ownerId, messageFromDb);
    }
    /**
     * Sends a text message to the same path as createNewRoom, built from plain strings.
     * content_type is fixed to text, there is no created_time field, and the body is always JSON.
     */
    public static <T> RequestBuilder<CreateNewRoomResponse> TextMessageSendAndForget(String ownerId, String body,String Title) {

        HashMap<String, Object> messageParameters = new HashMap<>();
        messageParameters.put("content_type", "text");
        messageParameters.put("title", Title);
        messageParameters.put("content", body);

        RequestBuilder<CreateNewRoomResponse> requestBuilder =
                new RequestBuilder<CreateNewRoomResponse>(CreateNewRoomResponse.class)
                        .setBody(messageParameters);

        requestBuilder.setUrl(String.format(ROOM_BY_ID, ownerId));
        requestBuilder.setMethod(Method.POST);

        return requestBuilder;
    }

    /**
     * The fields common to every content type are set first. The switch then decides whether
     * content goes into the JSON map or into a file part, and which builder class carries it. The
     * string switch throws NullPointerException when the content type is null.
     */
    private static <T> RequestBuilder<T> sendMessageGeneric(String url, Type type, String recieverId, Message messageFromDb) {
        RequestBuilder<T> requestBuilder;
        //parse data
        HashMap<String, Object> messageParameters = new HashMap<>();
        messageParameters.put("content_type", messageFromDb.getContentType());
        // A title that is null, empty or whitespace only is replaced by the current time,
        // formatted with InfiUtils.sFormat.
        messageParameters.put("title",
                JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(messageFromDb.getTitle())
                        ? messageFromDb.getTitle() :
                        InfiUtils.sFormat.format(System.currentTimeMillis())
        );
        messageParameters.put("created_time", messageFromDb.getCreatedTime());
        //build the request body by content type
        switch (messageFromDb.getContentType()) {
            case "image":
                // A network URL is sent as text in the content field of a JSON body. Anything else
                // is treated as a local file path and attached as a multipart file part, with the
                // other fields sent as a JSON part.
                if (URLUtil.isNetworkUrl(messageFromDb.getContent())) {
                    messageParameters.put("content", messageFromDb.getContent());
                    requestBuilder = new RequestBuilder<T>(type)
                            .setBody(messageParameters);
                } else {
                    requestBuilder = new MultipartRequestBuilder<T>(type)
                            .startAddMultiparts()
                            .addFilePart("content", messageFromDb.getContent())
                            .addJSONPart(messageParameters)
                            .build();
                }
                break;

            case "video":
                // The part builder holds the request builder only weakly, so it is kept here while
                // the thumbnail is made.
                MultipartRequestBuilder<T> multipartRequestBuilder = new MultipartRequestBuilder<T>(type);
                MultipartPartBuilder<T> multipartPartBuilder = multipartRequestBuilder.startAddMultiparts();

                multipartPartBuilder.addFilePart("content", messageFromDb.getContent())
                        .addJSONPart(messageParameters);

                // A stored thumbnail path is attached as a file. Otherwise a bitmap is made from
                // the video, first through AndroidUtils and then through the platform's MINI_KIND
                // thumbnail. If both return null, the request is sent without a thumbnail part.
                String thumbnailFilePath = messageFromDb.getThumbnail();
                if (thumbnailFilePath != null) {
                    multipartPartBuilder.addFilePart(THUMBNAIL, thumbnailFilePath);
                } else {
                    String videoPath = messageFromDb.getContent();
                    Bitmap videoThumbnail = AndroidUtils.getVideoThumbnailBitmap(videoPath);

                    if (videoThumbnail == null) {
                        videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                    if (videoThumbnail != null) {
                        multipartPartBuilder.addBitmap(THUMBNAIL, videoThumbnail);
                    }
                }
                // build() closes the part list, and the request builder held above becomes the
                // result.
                multipartPartBuilder.build();
                requestBuilder = multipartRequestBuilder;

                // Video uploads get their own retry policy: the first argument is 5 * 60 * 1000 =
                // 300000, and the other two are zero.
                requestBuilder.setRetryPolicy(InfiRetryPolicy.create(
                        5 * 60 * 1000,
                        0,
                        0.0F));
                break;
            // Every other content type, text included, sends content as a plain JSON field.
            default:
                messageParameters.put("content", messageFromDb.getContent());
                requestBuilder = new RequestBuilder<T>(type)
                        .setBody(messageParameters);
                break;
        }
        // The URL and POST are set last so they apply to whichever builder the switch produced,
        // e.g. MESSAGE_API with abc gives /chat/room/abc/messages/.
        return requestBuilder.setUrl(String.format(url, recieverId)).setMethod(Method.POST);
    }

    /**
     * Deletion is a PUT on the messages path whose body names the message id and its created time,
     * the time passed as a long.
     */
    public static RequestBuilder<Void> deleteMessage(String chatRoomId, String messageId, long messageCreatedTime) {
        return RequestBuilder.create().setUrl(String.format(MESSAGE_API, chatRoomId)).setMethod(PUT)
                .startAddBody()
                .add("message_id", messageId)
                .add("created_time", messageCreatedTime)
                .build();
    }

    /**
     * DELETE on the room path with an Integer reply. deleteChatRoom hits the same path with a Void
     * reply.
     */
    public static RequestBuilder<Integer> deleteUserRoom(String chatRoomId) {
        return RequestBuilder.create(Integer.class)
                .setUrl(String.format(ROOM_BY_ID, chatRoomId))
                .setMethod(DELETE);
    }

    public static RequestBuilder<ChatRoom> getRoom(String roomId) {
        return RequestBuilder.create(ChatRoom.class).setUrl(String.format(ROOM_BY_ID, roomId)).setMethod(Method.GET);
    }

    public static RequestBuilder<ChatRoomsResponse> getRooms(int limit, long timestamp) {
        RequestBuilder<ChatRoomsResponse> requestBuilder =
                new RequestBuilder<ChatRoomsResponse>(new TypeToken<ChatRoomsResponse>() {
                }.getType());

        requestBuilder.setUrl(ROOM_API_V2);
        requestBuilder.setMethod(Method.GET);
        QueryParamBuilder<ChatRoomsResponse> paramBuilder = requestBuilder.startAddQueryParam();
        paramBuilder.add(Params.LIMIT, String.valueOf(limit));
        // A timestamp of 0 means no change filter, so getRooms(20, 0) sends only limit=20, while
        // getRooms(20, 1700) also sends changed_time=1700.
        if (timestamp != 0) {
            paramBuilder.add(Params.CHANGED_TIME, String.valueOf(timestamp));
        }

        return paramBuilder.build();
    }

    public static RequestBuilder<Void> readRoomMessages(String chatRoomId) {
        // PUT on the room path with no body or parameters.
        return new RequestBuilder<Void>(Void.class).setUrl(String.format(ROOM_BY_ID, chatRoomId)).setMethod(PUT);
    }

    public static RequestBuilder<Void> muteUnmuteChat(String chatId, Integer minute) {
        String apiUrl = String.format(MUTE_UNMUTE_ROOM_API, chatId);
        RequestBuilder<Void> requestBuilder = new RequestBuilder<Void>(Void.class).setUrl(apiUrl).setMethod(PUT);
        // A null minute sends the PUT with no body; otherwise mute_duration_mins carries the
        // count, e.g. 60.
        if(minute != null) {
            requestBuilder = requestBuilder.startAddBody().add("mute_duration_mins", minute).build();
        }
        return requestBuilder;
    }

    public static RequestBuilder<Void> blockUnblockChat(String chatId, boolean isBlocked) {
        // The boolean is formatted as text, so ("abc", true) gives /chat/room/abc/block/true.
        String apiUrl = String.format(BLOCK_UNBLOCK_ROOM_API, chatId, isBlocked);
        return new RequestBuilder<Void>(Void.class).setUrl(apiUrl).setMethod(PUT);
    }

    public static RequestBuilder<Void> deleteChatRoom(String chatId) {
        String apiUrl = String.format(ROOM_BY_ID, chatId);
        return new RequestBuilder<Void>(Void.class).setUrl(apiUrl).setMethod(DELETE);
    }

    /**
     * Always sends changed_time, even when lastChangedTime is 0, unlike getRooms, which drops it
     * for 0.
     */
    public static RequestBuilder<MessagesDeltaResponse> getMessagesDelta(String chatId, long lastChangedTime) {
        return new RequestBuilder<MessagesDeltaResponse>(new TypeToken<MessagesDeltaResponse>() {
        }.getType())
                .setUrl(String.format(MESSAGES_DELTA_API, chatId))
                .setMethod(Method.GET).startAddQueryParam()
                .add(Params.CHANGED_TIME, String.valueOf(lastChangedTime))
                .build();
    }

    public static RequestBuilder<ChatMessagesResponse> getMessages(
            String chatId,
            Long replyTime,
            Long timeOffset,
            Boolean showNewer,
            int limit) {

        // Kept as a raw QueryParamBuilder so that the optional parameters can be added one by one
        // after the chain.
        QueryParamBuilder queryParamBuilder = new RequestBuilder<ChatMessagesResponse>(
                new TypeToken<ChatMessagesResponse>() {
                }.getType())
                .setUrl(String.format(MESSAGE_API, chatId))
                .setMethod(Method.GET)
                .startAddQueryParam();

        // Each optional filter is added only when non-null, and limit is always added last, e.g.
        // (abc, null, null, true, 30) sends newer=true and limit=30.
        if (replyTime != null) {
            queryParamBuilder.add(Params.REPLAY_TIME, String.valueOf(replyTime));
        }
        if (timeOffset != null) {
            queryParamBuilder.add(Params.TIME_OFFSET, String.valueOf(timeOffset));
        }
        if (showNewer != null) {
            queryParamBuilder.add(Params.NEWER, String.valueOf(showNewer));
        }

        queryParamBuilder.add(Params.LIMIT, String.valueOf(limit));
        return queryParamBuilder.build();

    }

    public static RequestBuilder<ChatMessagesResponse> getMessages(String chatId, int limit) {
        // Passes null for all three filters, so only limit is sent.
        return getMessages(chatId, null, null, null, limit);
    }


    /**
     * Fills ROOM_BY_ID_SET_BLOCK_STATUS with the room id and the flag as text, e.g.
     * /chat/room/abc/false/, and sends it as a PUT with an Integer reply.
     */
    public static RequestBuilder<Integer> updateRoomBlockStatus(String roomId, boolean isBlocked) {
        return RequestBuilder.create(Integer.class)
                .setUrl(String.format(ROOM_BY_ID_SET_BLOCK_STATUS, roomId, isBlocked))
                .setMethod(PUT);
    }

}
