/*
 * Builds a fixed in-memory catalog of app entries in the constructor and answers lookups over it.
 * Each entry is added to the full list and to exactly one of two sub-lists, so the sub-lists
 * together hold the same entries as the full list. The lookup methods match entries by title
 * string rather than by ID or object identity. No loading call is needed: the catalog is complete
 * once the constructor returns.
 */
package zsz.com.commonlib.dao;

import java.util.ArrayList;
import java.util.List;

import zsz.com.comonlib.R;

public class AppItemDAO {
	/**
	 * Full catalog in insertion order; position() returns an index into this list, so the order
	 * entries are added in the constructor is part of its contract.
	 */
	private List<AppItem> mList = new ArrayList<AppItem>();
	/**
	 * Seven entries (IDs 10, 20, 25, 30, 50, 60, 65); the two-argument getOtherItems appends these
	 * after the secondary ones.
	 */
	private List<AppItem> mPrimaryList = new ArrayList<AppItem>();
	/**
	 * The remaining twelve entries (IDs 35, 36, 40, 70, 80 and 90 through 150); the two-argument
	 * getOtherItems lists these first.
	 */
	private List<AppItem> mSecondaryList = new ArrayList<AppItem>();

	/**
	 * Creates each entry by reusing one variable for a fresh AppItem and adding that same object
	 * to mList and to one sub-list, so the lists share instances rather than copies. Entries go in
	 * by ascending ID, which gives mList 19 entries at indices 0 to 18.
	 */
	public AppItemDAO() {
		AppItem aAppItem = new AppItem();
		aAppItem.setAppID(10);
		aAppItem.setAppLogoID(R.drawable.logo_enlighten);
		aAppItem.setAppApkName("enlighten.apk");
		aAppItem.setAppTitle("幼儿启蒙算术");
		aAppItem.setAppDesc("10之内的加减法以及口算技巧，趣味24点，连线速算等");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/enlighten.html");
		// The download URL is FileDownLoad.BASEURL plus a per-app path, read once when this object
		// is built; a later change to BASEURL does not affect entries that already exist.
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/Enlighten.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		// Putting an entry into a sub-list only changes the order that the two-argument
		// getOtherItems returns; the one-argument overload and position() read mList alone.
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(20);
		aAppItem.setAppLogoID(R.drawable.logo_simplepinyin);
		aAppItem.setAppApkName("simplepinyin.apk");
		aAppItem.setAppTitle("幼儿启蒙拼音初级");
		aAppItem.setAppDesc("软件目前有声母、韵母、拼音儿歌、识字卡等功能");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/simplepinyin.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/SimplePinyin.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(25);
		aAppItem.setAppLogoID(R.drawable.logo_midpinyin);
		aAppItem.setAppApkName("simplepinyin.apk");
		aAppItem.setAppTitle("幼儿启蒙拼音中级");
		aAppItem.setAppDesc("含18个多韵母和16个整体认读、拼图识字等功能");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/midpinyin.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/MidPinyin.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(30);
		aAppItem.setAppLogoID(R.drawable.logo_enbeginer);
		aAppItem.setAppApkName("enbeginer.apk");
		aAppItem.setAppTitle("趣味启蒙英语");
		aAppItem.setAppDesc("字母儿歌，字母拼图，单词、口语等功能，启蒙快乐学习");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/enbeginer.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/EnBeginer.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(35);
		aAppItem.setAppLogoID(R.drawable.logo_sanzijing);
		aAppItem.setAppApkName("booksanzijing.apk");
		aAppItem.setAppTitle("三字经视频版");
		aAppItem.setAppDesc("传统启蒙文化,核心思想又包括了“仁，义，诚，敬，孝。”");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/sanzijing.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/BookSanzijing.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		// From here the entries are interleaved: IDs 35, 36 and 40 go to the secondary list, then
		// IDs 50 to 65 return to the primary list, and every later entry is secondary.
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(36);
		aAppItem.setAppLogoID(R.drawable.logo_idiomstory);
		aAppItem.setAppApkName("idiomstory.apk");
		aAppItem.setAppTitle("幼儿成语视频");
		aAppItem.setAppDesc("成语是历史的积淀，其背后都有一个含义深远的故事");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/idiomstory.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/idiomstory.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(40);
		aAppItem.setAppLogoID(R.drawable.logo_dizigui);
		aAppItem.setAppApkName("bookdizigui.apk");
		aAppItem.setAppTitle("弟子规");
		aAppItem.setAppDesc("启蒙养正，教育子弟尽孝，防邪存诚，养成忠厚家风的最佳读物");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/bookdizigui.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/BookDizigui.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(50);
		aAppItem.setAppLogoID(R.drawable.logo_audiobook);
		aAppItem.setAppApkName("audiobook.apk");
		aAppItem.setAppTitle("幼儿睡前故事");
		aAppItem.setAppDesc("经典故事有“三个和尚”、“龟兔赛跑”、“小马过河”等等");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/audiobook.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/Audiobook.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(60);
		aAppItem.setAppLogoID(R.drawable.logo_babyflashcards);
		aAppItem.setAppApkName("babyflashcards.apk");
		aAppItem.setAppTitle("幼儿听音看图识字");
		aAppItem.setAppDesc("认识常见的动物、水果等卡片，帮助提高英语及汉字学习的乐趣");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/babyflashcards.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/BabyFlashcards.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(65);
		aAppItem.setAppLogoID(R.drawable.logo_pintushizi);
		aAppItem.setAppApkName("pintushizi.apk");
		aAppItem.setAppTitle("拼图识字");
		aAppItem.setAppDesc("有动物类、水果类、交通工具、生活用品等，合计39张拼图识字卡");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/pintushizi.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/PintuShizi.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mPrimaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(70);
		aAppItem.setAppLogoID(R.drawable.logo_pintu);
		aAppItem.setAppApkName("pintu.apk");
		aAppItem.setAppTitle("儿童智力拼图");
		aAppItem.setAppDesc("现在拼图共有12个系列；两种闯关模式，各29关数");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/pintu.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/Pintu.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(80);
		aAppItem.setAppLogoID(R.drawable.logo_riddle);
		aAppItem.setAppApkName("riddle.apk");
		aAppItem.setAppTitle("一起猜灯谜");
		aAppItem.setAppDesc("老少皆宜猜灯谜。灯谜分：人名类，水果类，文字类，成语类等等");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/riddle.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/Riddle.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem(); 
		aAppItem.setAppID(90);
		aAppItem.setAppLogoID(R.drawable.logo_bookdaodejing);
		aAppItem.setAppApkName("bookdaodejing.apk");
		aAppItem.setAppTitle("道德经");
		aAppItem.setAppDesc("是中国历史上首部完整的哲学著作。上篇《德经》、下篇《道经》");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/bookdaodejing.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/BookDaodejing.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(100);
		aAppItem.setAppLogoID(R.drawable.logo_learnidiom);
		aAppItem.setAppApkName("learnidiom.apk");
		aAppItem.setAppTitle("看图学成语");
		aAppItem.setAppDesc("来自古代经典或著作、历史故事和人们的口头故事，文字游戏佳品");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/learnidiom.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/LearnIdiom.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(110);
		aAppItem.setAppLogoID(R.drawable.logo_calculate);
		aAppItem.setAppApkName("calculate.apk");
		aAppItem.setAppTitle("连线速算");
		aAppItem.setAppDesc("老少皆宜的连线速算，手指连续滑动数字，累加等于给定的数值");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/calculate.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/Calculate.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(120);
		aAppItem.setAppLogoID(R.drawable.logo_geography);
		aAppItem.setAppApkName("geography.apk");
		aAppItem.setAppTitle("中国地理常识-行政区");
		aAppItem.setAppDesc("内容包括全国各个省份的简称和省会，以及同步小测试");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/geography.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/Geography.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(130);
		aAppItem.setAppLogoID(R.drawable.logo_game24point);
		aAppItem.setAppApkName("game24point.apk");
		aAppItem.setAppTitle("趣味算24点");
		aAppItem.setAppDesc("四张扑克牌通过+、-、*、/、()组合使结果等于24，多种算法");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/game24point.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/game24point.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(140);
		aAppItem.setAppLogoID(R.drawable.logo_smartsnake);
		aAppItem.setAppApkName("smartsnake.apk");
		aAppItem.setAppTitle("可爱贪吃蛇");
		aAppItem.setAppDesc("一款简单与趣味并存的游戏！");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/smartsnake.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/SmartSnake.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
		
		aAppItem = new AppItem();
		aAppItem.setAppID(150);
		aAppItem.setAppLogoID(R.drawable.logo_trytolink);
		aAppItem.setAppApkName("trytolink.apk");
		aAppItem.setAppTitle("趣味连连看");
		aAppItem.setAppDesc("将2个相同图连接，连接线不多于3根直线，就可消除");
		aAppItem.setAppContact("");
		aAppItem.setAppBrowseUrl("http://www.vendor.example/product/trytolink.html");
		aAppItem.setAppDownUrl(FileDownLoad.BASEURL+"/find/apk/TryToLink.apk");
		aAppItem.setIsPublish(true);
		mList.add(aAppItem);
		mSecondaryList.add(aAppItem);
	}

	/**
	 * Returns the backing list itself, so anything a caller adds or removes also changes what
	 * size(), position() and the one-argument getOtherItems see.
	 */
	public List<AppItem> getItems() {
		return mList;
	}
	
	/**
	 * Builds a new list of every catalog entry whose title differs from aItem's title, keeping
	 * catalog order; aItem must be non-null because its title is read on each pass. For example,
	 * the entry titled "弟子规" yields the other 18 entries, and a title found nowhere yields all 19.
	 */
	public List<AppItem> getOtherItems(AppItem aItem){
		List<AppItem> mOtherList = new ArrayList<AppItem>();
		for(int i=0; i<mList.size(); i++) {
			// Matching is on title text, so a different AppItem object with an equal title is
			// still excluded.
			if(!(mList.get(i).getAppTitle().equals(aItem.getAppTitle()))) {
				mOtherList.add(mList.get(i));
			}
		}
		return mOtherList;
	}
	
	/**
	 * Same title filter as the one-argument overload, but the result comes from the two sub-lists:
	 * secondary entries first, then primary ones. For the ID 10 entry the result has 18 items,
	 * starting with ID 35 and ending with the six remaining primary entries, IDs 20 to 65.
	 */
	public List<AppItem> getOtherItems(AppItem aItem, int nType){
		List<AppItem> mOtherList = new ArrayList<AppItem>();
		// One counter serves both loops; each for statement resets it to 0 before its pass.
		int i=0;
		for(i=0; i<mSecondaryList.size(); i++) {
			if(!(mSecondaryList.get(i).getAppTitle().equals(aItem.getAppTitle()))) {
				mOtherList.add(mSecondaryList.get(i));
			}
		}
		// The primary list is scanned second, so its entries always follow the secondary ones in
		// the result.
		for(i=0; i<mPrimaryList.size(); i++) {
			if(!(mPrimaryList.get(i).getAppTitle().equals(aItem.getAppTitle()))) {
				mOtherList.add(mPrimaryList.get(i));
			}
		}
		return mOtherList;
	}

	/**
	 * Reports the length of the full catalog, which is 19 after construction unless a caller has
	 * changed the list returned by getItems().
	 */
	public int size() {
		return mList.size();
	}

	/**
	 * Scans mList from index 0 and returns the index of the first entry whose title equals aItem's
	 * title, or -1 if none match. For example, "弟子规" (ID 40) is found at index 6, after IDs 10,
	 * 20, 25, 30, 35 and 36.
	 */
	public int position(AppItem aItem) {
		int i;
		// The loop bound calls size() on each pass, so the scan always covers the list's current
		// length.
		for(i=0; i<size(); i++) {
			if(mList.get(i).getAppTitle().equals(aItem.getAppTitle())) {
				return i;
			}
		}
		// -1 means no entry has that title.
		return -1;
	}
	
}
