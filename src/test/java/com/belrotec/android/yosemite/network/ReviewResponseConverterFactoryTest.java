package com.belrotec.android.yosemite.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.review.FollowReadContent;
import com.belrotec.android.yosemite.models.review.MakeSentenceContent;
import com.belrotec.android.yosemite.models.review.MultiChoiceContent;
import com.belrotec.android.yosemite.models.review.ReviewItem;
import com.belrotec.android.yosemite.models.review.ReviewResult;
import com.belrotec.android.yosemite.models.review.RolePlayContent;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/** The review questions: the question type of each item picks the class of its content. */
public class ReviewResponseConverterFactoryTest {

    @SuppressWarnings("unchecked")
    private static ApiResponse<ReviewResult> convert(String json) throws Exception {
        Converter<ResponseBody, ?> converter = ReviewResponseConverterFactory.create().responseBodyConverter(
                new TypeToken<ApiResponse<ReviewResult>>() {
                }.getType(), new Annotation[0], null);
        return (ApiResponse<ReviewResult>) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void itemTypePicksContentClass() throws Exception {
        ApiResponse<ReviewResult> response = convert("{\"code\":0,\"result\":{\"tag\":\"main\",\"reviewNum\":2,\"materials\":["
                + "{\"materialId\":1,\"type\":1,\"content\":{\"id\":11,\"readText\":\"red\"}},"
                + "{\"materialId\":2,\"type\":2,\"content\":{\"id\":12,\"question\":\"Which?\",\"answers\":[{\"answerId\":1,\"right\":true}]}},"
                + "{\"materialId\":3,\"type\":3,\"content\":{\"id\":13,\"sentence\":\"I like red\"}},"
                + "{\"materialId\":4,\"type\":4,\"content\":{\"id\":14,\"openRoleIds\":[1,2]}}]}}");

        List<ReviewItem> items = response.getResult().getMaterials();
        assertTrue(items.get(0).getContent() instanceof FollowReadContent);
        assertEquals("red", ((FollowReadContent) items.get(0).getContent()).getReadText());
        assertTrue(items.get(1).getContent() instanceof MultiChoiceContent);
        assertTrue(((MultiChoiceContent) items.get(1).getContent()).getAnswers().get(0).isRight());
        assertEquals("I like red", ((MakeSentenceContent) items.get(2).getContent()).getSentence());
        assertEquals(2, ((RolePlayContent) items.get(3).getContent()).getOpenRoleIds().size());
        assertEquals(14, items.get(3).getContent().getId());
        assertEquals(2, response.getResult().getReviewNum());
    }

    @Test(expected = com.google.gson.JsonParseException.class)
    public void unknownTypeIsRejected() throws Exception {
        convert("{\"code\":0,\"result\":{\"materials\":[{\"materialId\":1,\"type\":9,\"content\":{\"id\":1}}]}}");
    }
}
