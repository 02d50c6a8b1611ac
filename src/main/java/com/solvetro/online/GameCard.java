/*
 * Defines one enum constant per game event message and per card, each holding a lookup key, a host
 * message, a category, display text, a cost, an icon resource and candidate words. The category
 * splits the constants into timed host messages, defense and attack cards, and say reactions,
 * while match and room events leave it empty. Static helpers find a constant by key or list the
 * defense and attack cards, and the is-methods test the category by string comparison. The key is
 * also the preference name under which CardCounterHolder stores a card's remaining count.
 */
package com.solvetro.online;

import com.lib.with.util.ListWrapper;
import com.lib.with.util.RandomUtil;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public enum GameCard {
	/**
	 * The Match and Room constants carry only a key: their category is empty and every other slot
	 * is blank or zero.
	 */
	MatchMake(				"MatchMake",			"",									"",	"", 		0, 0, 	"", 									"", "", "", "", ""										),
	MatchMakeNoCard(		"MatchMakeNoCard",		"",									"",	"", 		0, 0, 	"",								 		"", "", "", "", ""										),
	MatchReady(				"MatchReady",			"",									"",	"", 		0, 0, 	"", 									"", "", "", "", ""										),
	MatchScanning(			"MatchScanning",		"",									"",	"", 		0, 0, 	"",										"", "", "", "", ""										),
	MatchReqing(			"MatchReqing",			"",								 	"",	"", 		0, 0, 	"", 									"", "", "", "", ""										),
	MatchResing(			"MatchResing",			"",									"",	"", 		0, 0, 	"", 									"", "", "", "", ""										),
	MatchJoining(			"MatchJoining",			"",									"",	"",			0, 0,	"", 									"", "", "", "", ""										),
	MatchJoin(				"MatchJoin",			"",									"",	"", 		0, 0, 	"", 									"", "", "", "", ""										),
	MatchStop(				"MatchStop",			"",									"",	"", 		0, 0, 	"",										"", "", "", "", ""										),
	RoomMake(				"RoomMake",				"",									"",	"", 		0, 0, 	"",										"", "", "", "", ""										),
	RoomStop(				"RoomStop",				"",									"",	"", 		0, 0, 	"",										"", "", "", "", ""										),
	RoomJoin(				"RoomJoin",				"",									"",	"", 		0, 0, 	"",										"", "", "", "", ""										),
	
	/**
	 * Timeout-category entries carry only a host message, with no title, cost or icon.
	 */
	TrainAlphaWelcome(		"TrainAlphaWelcome",	"반가워요~~. 끝말잇기 연습을 도와 줄 알파에요. 저와 함께 시작해 보아요.",			GameCard.CATEGORY_TIMEOUT,	"", 		0, 0,	"",										"", "", "", "", ""),
	TrainAlphaFirst(		"TrainAlphaFirst",		"제가 먼저 시작할게요. 저의 단어로 시작하시면 돼요.",								GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"",										"", "", "", "", ""),
	TrainAlphaOpen(			"TrainAlphaOpen",		"저의 단어는 이것이에요.",											GameCard.CATEGORY_TIMEOUT,	"", 	    0, 0,	"",										"", "", "", "", ""),
	AlphaWelcome(			"AlphaWelcome",			"반가워요~~ 저는 게임 진행자 알파에요. 공정하게 진행할게요~",						GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	AlphaFirst(				"AlphaFirst",			"먼저 하실 분을 정해 봤어요. 이번엔 ##님이에요.",									GameCard.CATEGORY_TIMEOUT,	"", 		0, 0,	"", 									"", "", "", "", ""),
	AlphaOpen(				"AlphaOpen",			"자, 알파가 먼저 시작할게요. 저의 단어로 시작하시면 돼요.",							GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	GameNext(				"GameNext",				"##님, 단어를 입력하세요.",										GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	GameInput(				"GameInput",			"넵..",												GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	GameJudge(				"GameJudge",			"사전에 있는 단어인지 파악 중이에요.",									GameCard.CATEGORY_TIMEOUT,	"", 		0, 0,	"", 									"", "", "", "", ""),
	GameWordGood(			"GameWordGood",			"좋은 단어네요. 다음 차례로 넘어가요.",								GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	GameWordBadNot(			"GameWordBadNot",		"아쉽지만, 사전에 없는 단어네요.",									GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	GameWordBadNoun(		"GameWordBadNoun",		"사전에 있지만, 명사가 아닌 단어네요.",									GameCard.CATEGORY_TIMEOUT,	"", 		0, 0,	"", 									"", "", "", "", ""),
	GameWordBadTime(		"GameWordBadTime",		"입력 시간이 초과되었네요.",										GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	GameWordBadNet(			"GameWordBadNet",		"인터넷 연결이 되어 있지 않아, 게임을 진행할 수 없어요.",							GameCard.CATEGORY_TIMEOUT,	"",			0, 0,	"", 									"", "", "", "", ""),
	/**
	 * GameResult, GameClose and GameUserGiveup have a message but an empty category, so none of
	 * the is-methods matches them.
	 */
	GameResult(				"GameResult",			"이번에는 ##님이 승리하셨어요.",										"",					"",			0, 0,	"", 									"", "", "", "", ""),
	
	GameClose(				"GameClose",			"멋진 게임이었어요. 확인 후 광고가 발생합니다. 놀라지 마세요.",							"",				"",				0, 0,	"", 									"", "", "", "", ""),
	GameUserGiveup(			"GameUserGiveup",		"상대편이 대결을 포기하셨어요. 이번에는 ##님이 승리하셨어요.",								"", 			"", 		0, 0,	"",										"", "", "", "", ""),

	/**
	 * For defense cards the title is the short label, cost runs from 1 to 3 and iconResId is a
	 * card drawable; description is left empty and the long text sits in the tip slot.
	 */
	DefHint(				"DefHint",		"힌트 사용하기 카드에요. 멋진 선택이에요.", 	GameCard.CATEGORY_DEFENSE,	"힌트 사용하기",		2,	R.drawable.card_hint,	"",	"단어가 생각나지 않을 때, 힌트를 사용해 보세요. 절대 패하는 일은 없는 거죠.", "", "", "", ""),
	DefMirror(				"DefMirror",	"단어 반사하기 카드에요. 똑같은 단어로 시작하세요.", 	GameCard.CATEGORY_DEFENSE,	"단어 반사하기",		1,	R.drawable.card_mirror,	"",	"상대방이 한방 단어를 자주 사용하나요? 이렇게 통쾌한 복수는 없죠.", "", "", "", ""),
	DefReverse(				"DefReverse",	"앞말 사용하기 카드에요. 앞 단어로 시작하세요.",	GameCard.CATEGORY_DEFENSE,	"앞말 사용하기",		1,	R.drawable.card_again,	"",	"끝말로 시작하는 단어가 절대 생각나지 않나요? 간단해요. 앞말로 시작하면 되죠.", "", "", "", ""),
	DefAny(					"DefAny",		"끝말 무시하기 카드에요. 아무 단어로 시작하세요.", 	GameCard.CATEGORY_DEFENSE,	"끝말 무시하기",		2,	R.drawable.card_new,	"",	"끝말로 시작하는 단어가 절대 생각나지 않나요? 간단해요. 무시해 버리면 되죠.", "", "", "", ""),
	DefTime(				"DefTime",		"시간 늘리기 카드에요. 기본 시간으로 늘어나요.",	GameCard.CATEGORY_DEFENSE,	"시간   늘리기",		3,	R.drawable.card_clock,	"",	"시간 공격이 들어왔나요? 조마조마 하시나요? 시간이 거의 없을 때, 편하게 사용하세요.", "", "", "", ""),
	DefDuem(				"DefDuem",		"두음법칙 가능 카드에요. 주어진 단어로 시작하세요.",	GameCard.CATEGORY_DEFENSE,	"두음법칙 가능",		3,	R.drawable.card_duem,	"",	"두음법칙 공격이 들어와도 걱정이 없죠. 다시 법칙을 만들면 되니까요.", "", "", "", ""),
	DefSyll(				"DefSyll",		"글자수 제한풀기 카드에요. 자유롭게 입력하세요.",	GameCard.CATEGORY_DEFENSE,	"글자수 제한풀기",	3,	R.drawable.card_syll,	"",	"글자수 공격은 제법 대응하기 힘들어요. 하지만, 걱정 없죠. 자유롭게 만들어 보세요.", "", "", "", ""),
	DefDup(					"DefDup",		"단어 중복가능 카드에요. 사용한 단어를 다시 사용할 수 있어요.",								GameCard.CATEGORY_DEFENSE,	"단어 중복가능",		2,	R.drawable.card_dup,	"",	"기가 막힌 단어를 이미 사용하셨나요? 자, 이제 다시 한 번 사용해 보세요.", "", "", "", ""),
	
	/**
	 * Attack cards reuse the drawables of their defense counterparts, for example both AttHint and
	 * DefHint use card_hint, so the icon alone does not tell the two categories apart.
	 */
	AttHint(				"AttHint",		"힌트 사용금지 카드에요. 미리 대비하세요",			GameCard.CATEGORY_ATTACK,		"힌트 사용금지",		2,	R.drawable.card_hint,	"",	"힌트를 너무 많이 사용하는 상대에게 시원하게 날려 보세요. 쩔쩔 맬 껄요?", "", "", "", ""),
	AttMirror(				"AttMirror",	"반사 사용금지 카드에요. 미리 대비하세요.",			GameCard.CATEGORY_ATTACK,		"반사 사용금지",		2,	R.drawable.card_mirror,	"",	"한방 단어를 사용할 때는 이것이죠. 상대가 반사를 못 날리게 막아 줘요.", "", "", "", ""),
	AttReverse(				"AttReverse",	"앞말 사용금지 카드에요. 미리 대비하세요.",			GameCard.CATEGORY_ATTACK,		"앞말 사용금지",		2,	R.drawable.card_again,	"",	"강력한 끝말 단어가 준비되었다면, 이것이죠. 상대가 앞말 사용을 못하게 해요.", "", "", "", ""),
	AttAny(					"AttAny",		"끝말 무시금지 카드에요. 미리 대비하세요.",			GameCard.CATEGORY_ATTACK,		"끝말 무시금지",		1,	R.drawable.card_new,	"",	"강력한 끝말 단어가 준비되었다면, 이것이죠. 상대가 끝말 무시를 못하게 해요.", "", "", "", ""),
	AttTime(				"AttTime",		"시간 빼앗기 카드에요. 미리 대비하세요.",			GameCard.CATEGORY_ATTACK,		"시간  빼앗기",			3,	R.drawable.card_clock,	"",	"상대방을 조마조마하게 만들어 볼까요? 상대의 시간을 2배 빠르게 해요.", "", "", "", ""),
	AttDuem(				"AttDuem",		"두음법칙 금지 카드에요. 미리 대비하세요.",			GameCard.CATEGORY_ATTACK,		"두음법칙 금지",		3,	R.drawable.card_duem,	"",	"두음법칙 규칙은 게임을 조금 더 쉽게 하죠. 하지만, 이것을 금지할 수 있는 방법이 있죠.", "", "", "", ""),
	AttSyll3(				"AttSyll3",		"3글자 단어 카드에요. 미리 대비하세요.",				GameCard.CATEGORY_ATTACK,		"3글자   단어",		3,	R.drawable.card_syll,	"",	"상대가 입력해야 할 단어를 3글자로 된 단어만 가능하게 하는 공격이에요. 강력하죠?", "", "", "", ""),
	AttSyll4(				"AttSyll4",		"4글자 단어 카드에요. 미리 대비하세요.",				GameCard.CATEGORY_ATTACK,		"4글자   단어",		2,	R.drawable.card_syll,	"",	"상대가 너무 쉬운 단어만 사용하나요? 4글자 단어로 공격해 보세요. 놀랄걸요?", "", "", "", ""),
	
	// These Say cards keep their two icon drawables in the cost and iconResId slots
	SaySmile(				"SaySmile",		"",									GameCard.CATEGORY_SAY,		"",				R.drawable.say_icon_show_smile0,	R.drawable.say_icon_show_smile1,	"",	"",	"",	"",	"",	""),
	SayCry(					"SayCry",		"",									GameCard.CATEGORY_SAY,		"",				R.drawable.say_icon_show_cry0,		R.drawable.say_icon_show_cry1,		"",	"",	"",	"",	"",	""),
	SayAngry(				"SayAngry",		"",									GameCard.CATEGORY_SAY,		"",				R.drawable.say_icon_show_angry0,	R.drawable.say_icon_show_angry1,	"",	"",	"",	"",	"",	""),
	SayJoke(				"SayJoke",		"",									GameCard.CATEGORY_SAY,		"",				R.drawable.say_icon_show_joke0,		R.drawable.say_icon_show_joke1,		"",	"",	"",	"",	"",	""),
	/**
	 * These Say entries carry text in the title slot and zero in both numeric slots, unlike the
	 * icon-based Say cards above.
	 */
	SayLuck(				"SayLuck",		"",									GameCard.CATEGORY_SAY,		"안녕하세요!",			0,			0,										"",	"",	"",	"",	"",	""),
	SayGood(				"SayGood",		"",									GameCard.CATEGORY_SAY,		"잘했어요!",			0,			0,										"",	"",	"",	"",	"",	""),
	SayWow(					"SayWow",		"",									GameCard.CATEGORY_SAY,		"와우!",				0,			0,										"",	"",	"",	"",	"",	""),
	SayThank(				"SayThank",		"",									GameCard.CATEGORY_SAY,		"고마워요!",			0,			0,										"",	"",	"",	"",	"",	""),
	SayHanPan(				"SayHanPan",	"",									GameCard.CATEGORY_SAY,		"멋진 대결요!",			0,			0,										"",	"",	"",	"",	"",	""),
	SayErun(				"SayErun",		"",									GameCard.CATEGORY_SAY,		"이런!",				0,			0,										"",	"",	"",	"",	"",	"")
	
	;
	
	/**
	 * The fields are public and not final; the category checks call equals on category, so it must
	 * stay non-null.
	 */
	public String message, category, key, title, description, tip;
	public int cost, iconResId;
	
	// Candidate words, one of which pickRandomWord returns
	public ArrayList<String> words;
	
	/**
	 * These are the only category values the is-methods test for; a constant with an empty
	 * category matches none of them.
	 */
	public static final String CATEGORY_SAY = "Say";
	public static final String CATEGORY_TIMEOUT = "Timeout";
	public static final String CATEGORY_DEFENSE = "Defense";
	public static final String CATEGORY_ATTACK = "Attack";
	
	/**
	 * words takes every argument after tip; each constant here passes four, all empty strings, so
	 * words holds four entries.
	 */
	private GameCard(String key, String message, String category, String title, int cost, int iconResId, String description, String tip, String... words) {
		this.key			= key;
		this.message		= message;
		this.category		= category;
		this.title			= title;
		this.cost			= cost;
		this.iconResId		= iconResId;
		this.description	= description;
		this.tip			= tip;
		this.words			= ListWrapper.wrap(words).toArrayList();
	}
	
	/**
	 * Returns the raw text, with the ## marker still in place for entries such as AlphaFirst,
	 * GameNext and GameResult.
	 */
	public String getMessage() {
		return message;
	}
	
	public String pickRandomWord() {
		int count = words.size();
		if(count > 0) {
			// The index from RandomUtil goes straight into get, so it must fall in 0 to count-1;
			// with four words, count is 4.
			int idx = RandomUtil.getInstance().nextInt(count);
			return words.get(idx);
		} else {
			// Only reached when the constant was built with no word arguments.
			return "";
		}
	}
	
	/**
	 * Walks values() in declaration order, so a new list comes back on each call holding the eight
	 * defense cards before the eight attack cards, 16 in all.
	 */
	public static ArrayList<GameCard> getDefenseAndAttackCards() {
		ArrayList<GameCard> ret = new ArrayList<GameCard>(); 
		for(GameCard c : GameCard.values())
			if(c.category.equals(CATEGORY_DEFENSE) || c.category.equals(CATEGORY_ATTACK) )
				ret.add(c);
		return ret;
	}
	
	/**
	 * Linear scan over all constants; each key equals its constant's name, but an unknown or null
	 * key gives null here, where valueOf would throw.
	 */
	public static GameCard findByKey(String key) {
		for(GameCard c : GameCard.values())
			if(c.key.equals(key) )
				return c;
		return null;
	}
	
	/**
	 * True for the eight Att constants only.
	 */
	public boolean isAttack() {
		if(category.equals(CATEGORY_ATTACK) )
			return true;
		return false;
	}
	
	/**
	 * True for the eight Def constants only.
	 */
	public boolean isDefense() {
		if(category.equals(CATEGORY_DEFENSE) )
			return true;
		return false;
	}
	
	/**
	 * True for the ten Say constants, including the icon-based ones whose cost slot holds a
	 * drawable.
	 */
	public boolean isSay() {
		if(category.equals(CATEGORY_SAY) )
			return true;
		return false;
	}
	
	/**
	 * True for the fourteen host-message constants from TrainAlphaWelcome through GameWordBadNet.
	 */
	public boolean isTimeout() {
		if(category.equals(CATEGORY_TIMEOUT) )
			return true;
		return false;
	}
}
