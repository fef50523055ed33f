/*
 * Maps a content type name to the Gson Type for an ArrayList of the matching bean, and keeps the
 * type names and id strings that drive that choice. getListType tests the name against the
 * constants one branch at a time and returns the first match. Several names share a bean: company,
 * image, group and product all give ArrayList<ImageListBean>. A search type defers to the type
 * written after "||" in readID.
 */
package tsou.lib.config;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.lib.bean.AddressBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.ShareBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.util.HelpClass;

public class TypeConstant {

	/**
	 * menu and txt have no branch of their own in getListType; since these fields are non-final,
	 * reassigning one changes which strings getListType matches.
	 */
	public  static String MENU="menu",IMAGE = "image",NEWS = "news",BLOG = "blog",PRODUCT="product",TXT = "txt",GROUP = "group", NEEDS = "needs", SHOW = "show",SEARCH = "search",COMPANY = "company",
	COMMENT = "comment",SHARE = "share",SHOPPING = "shopping",ORDER="order",ADDRESS="address",ORDERDETIAL="orderdetail";
	
	//frame :userInfo :0,icon0,发布1，个人信息2 ,会员卡3  设置 10 收藏 11 原创投稿 20  意见反馈 400   密码管理  我要提供 1000 取消了个人信息 1001   分享赢好礼 1100
	public static String ID_0 = "0",ID_1 = "1",ID_2 = "2",ID_3 = "3",
	ID_10 = "10",ID_11 = "11",ID_20 = "20",ID_400 = "400",
	ID_1000 = "1000",ID_1001 = "1001",ID_1100 = "1100";




    /**
     * Each comparison is constant.equals(type), so a null type matches no name and falls through
     * to the HelpClass.isEmpty check; listType stays null when no branch matches.
     */
    public static Type getListType(String type, String readID) {
        Type listType = null;
        if (SEARCH.equals(type)) {
            // The regex [|][|] matches a literal "||" (a bare | would mean alternation) and readID
            // must be non-null. For "abc||news" the parts are ["abc","news"], so the call recurses
            // with type "news" and an empty readID, and an empty readID cannot recurse again.
            String readIDs[] = readID.split("[|][|]");
            if (readIDs.length > 1) {
                listType = getListType(readIDs[1], "");
            } else {
                // No type after "||": "abc" or "abc||" (split drops trailing empty strings) gives
                // one part and falls back to news beans.
                listType = new TypeToken<ArrayList<NewsListBean>>() {
                }.getType();
            }
        } else  if (NEWS.equals(type)) {
            // The empty anonymous subclass {} is required: TypeToken reads the ArrayList<...>
            // argument from its subclass's generic superclass, which erasure would otherwise lose.
            listType = new TypeToken<ArrayList<NewsListBean>>() {
            }.getType();
        } else if (SHOW.equals(type)) {
            listType = new TypeToken<ArrayList<ShowBean>>() {
            }.getType();
        } else if (BLOG.equals(type)) {
            listType = new TypeToken<ArrayList<BlogBean>>() {
            }.getType();
        } else if (COMPANY.equals(type)) {
            listType = new TypeToken<ArrayList<ImageListBean>>() {
            }.getType();
        } else if (IMAGE.equals(type)) {
            listType = new TypeToken<ArrayList<ImageListBean>>() {
            }.getType();
        } else if (GROUP.equals(type) || PRODUCT.equals(type)) {
            listType = new TypeToken<ArrayList<ImageListBean>>() {
            }.getType();
        } else if (COMMENT.equals(type)) {
            listType = new TypeToken<ArrayList<MyCommentsBean>>() {
            }.getType();
        } else if (SHARE.equals(type)) {
            listType = new TypeToken<ArrayList<ShareBean>>() {
            }.getType();
        } else if(NEEDS.equals(type)) {
            listType = new TypeToken<ArrayList<NeedsBean>>() {
            }.getType();
        } else if (SHOPPING.equals(type) || ORDERDETIAL.equals(type) ) {
            listType = new TypeToken<ArrayList<ShoppingBean>>() {
            }.getType();
        } else if (ORDER.equals(type) ) {
            listType = new TypeToken<ArrayList<OrderBean>>() {
            }.getType();
        } else if (ADDRESS.equals(type)) {
            listType = new TypeToken<ArrayList<AddressBean>>() {
            }.getType();
        } else if (HelpClass.isEmpty(type) ) {
            listType = new TypeToken<ArrayList<ChannelBean>>() {
            }.getType();
        }
        return listType;
    }

}
