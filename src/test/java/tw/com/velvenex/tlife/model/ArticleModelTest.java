/*
 * Builds ArticleModel from post JSON with _embedded featured media and term groups, and checks
 * each derived field. Tags and entities are stripped from title and excerpt, the image comes from
 * the first featured media, and the category comes from the second term group. The tests also
 * cover the page_id fallback and what is kept when the terms are absent.
 */
package tw.com.velvenex.tlife.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleModelTest {
    static JSONObject post(String slug, String embedExtra) throws Exception {
        // Keys are unquoted and strings single-quoted, which org.json's lenient parser accepts.
        // SLUG is replaced after joining, so it only takes effect inside the text passed as
        // embedExtra.
        return new JSONObject(("{id:105,type:'post',link:'http://cms.example/p/105',"
                + "title:{rendered:'<p>A &#038; B</p>'},excerpt:{rendered:'<p>Eat [&hellip;]</p>'},"
                + "_embedded:{'wp:featuredmedia':[{source_url:'http://img/105.png'}]" + embedExtra + "}}")
                .replace("SLUG", slug));
    }

    /**
     * Two term groups: the first holds a city tag and the second the category, whose slug is the
     * SLUG placeholder. The tests expect name and slug from the second group.
     */
    static final String TERMS = ",'wp:term':[[{name:'台北美食',slug:'food-taipei'}],[{name:'美食',slug:'SLUG'}]]";

    @Test
    public void readsPostWithEmbeddedImageAndCategoryFromSecondTermGroup() throws Exception {
        ArticleModel a = new ArticleModel(post("night-market-food", TERMS));
        assertEquals("105", a.id);
        assertEquals("A & B", a.title);
        // The tags and the [&hellip;] marker are removed, leaving the space after "Eat".
        assertEquals("Eat ", a.excerpt);
        assertEquals("http://cms.example/p/105", a.link);
        assertEquals("http://img/105.png", a.imageUrl);
        assertEquals("美食", a.categoryName);
        // categorySlug is not the raw slug: "night-market-food" is split at the hyphens and each
        // word capitalized, giving "Night Market Food".
        assertEquals("Night Market Food", a.categorySlug);
        assertEquals("post", a.type);
    }

    @Test
    public void slugWithoutHyphenIsOnlyCapitalized() throws Exception {
        // "TAIPEI" becomes "Taipei": the first letter stays upper case and the rest is lowered.
        assertEquals("Taipei", new ArticleModel(post("TAIPEI", TERMS)).categorySlug);
    }

    @Test
    public void pageIdServesWhenIdIsMissing() throws Exception {
        ArticleModel a = new ArticleModel(new JSONObject("{page_id:7,description:'d',type:'page'}"));
        assertEquals("7", a.id);
        assertEquals("d", a.description);
        assertEquals("page", a.type);
        assertNull(a.imageUrl);
    }

    @Test
    public void missingTermsStopParsingAndKeepDefaultType() throws Exception {
        ArticleModel a = new ArticleModel(post("food", ""));
        assertEquals("http://img/105.png", a.imageUrl);
        assertNull(a.categoryName);
        // With no wp:term, parsing stops after the image. So type keeps its default "1", even
        // though the JSON says "post".
        assertEquals("1", a.type);
    }
}
