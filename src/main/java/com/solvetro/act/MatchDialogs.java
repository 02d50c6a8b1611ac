/*
 * Builds the waiting panel shown while a match is being found. The static factory creates a
 * MatchKeyboardView, which inflates its layout into the given root view, fills a hint list for the
 * simulator type and shows one hint picked from it. Friend match types also show the room number
 * in the find panel. The caller shows or hides the panel and may register a CancelListener, which
 * receives 0 when the cancel button is pressed.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;

import com.solvetro.simulator.SimulatorType;
import com.lib.with.util.NetworkState;
import com.lib.with.util.RandomHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.view.views.LayoutView;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class MatchDialogs {
    /**
     * The only way to build the view from outside, since its constructor is private; roomNumber is
     * shown only for the two friend kinds.
     */
    public static MatchKeyboardView create(Context context, View rootView, int simulatorType, int roomNumber) {
        return new MatchKeyboardView(context, rootView, simulatorType, roomNumber);
    }

    public static class MatchKeyboardView extends LayoutView {
        public interface CancelListener {
            public void onResult(int result);
        }

        /**
         * Stays null until setListener is called; it is read only at click time, so a listener set
         * after create still receives the cancel result.
         */
        private CancelListener listener;

        /**
         * Filled once by loadHints in the constructor and then only read by pickHint.
         */
        private ArrayList<String> hints = new ArrayList<>();

        private ViewBuilder.ViewHandle mainPanel;
        public ViewBuilder.ViewHandle findPanel;
        public ViewBuilder.ViewHandle helpPanel;

        private MatchKeyboardView(Context context, View rootView, int simulatorType, int roomNumber) {
            super(context, rootView, R.layout.keyboardbody_ulaymatch);
            // Must run before pickHint below, which draws from this list using its size.
            loadHints(simulatorType);

            mainPanel = ViewBuilder.group(context, bodyView, R.id.groMain_1match).attach();

            findPanel = ViewBuilder.text(context, bodyView, R.id.groFind, R.id.textFind);
            // Friend matches show the room number
            if(simulatorType == SimulatorType.KIND_FRIEND || simulatorType == SimulatorType.KIND_FRIEND_ALT){
                // For any other kind the find text stays as the layout defines it.
                findPanel.setText("방 번호: " + roomNumber);
            }
            helpPanel = ViewBuilder.button(context, bodyView, R.id.groHelp, R.id.btnHelp);
            // The hint is chosen once here, so it stays the same however often the panel is shown.
            helpPanel.setText(pickHint());

            ViewBuilder.button(context, bodyView, R.id.groCancel, R.id.btnCancel)
                    .clickable()
                    .setOnClickHandler(new ViewBuilder.ViewHandle.OnClickHandler() {
                        @Override
                        public void onClick() {
                            // 0 is the only result this class ever reports.
                            notifyListener(0);
                        }
                    });
        }

        private void notifyListener(int result) {
            // With no listener set, a cancel click has no effect.
            if (listener != null)
                listener.onResult(result);
        }

        private String pickHint() {
            // When offline, the connectivity message replaces every hint and the random draw is
            // skipped.
            if (NetworkState.from(context).isConnected() == false)
                return "인터넷 연결이 되어 있어야, 게임을 진행할 수 있습니다.";

            // The bound is the list size, which is 1 for friend types, 18 for no-card types and 36
            // otherwise, so a friend match always gets its single room-number hint.
            int idx = RandomHelper.getInstance().nextInt(hints.size());
            return hints.get(idx);
        }

        private void loadHints(int simulatorType) {
            // Friend types get only the room-number hint and none of the general tips.
            if(SimulatorType.getHandle(simulatorType).isFriend() || SimulatorType.getHandle(simulatorType).isFriendAlt()){
                hints.add("친구에게 방 번호를 알려주세요.\n친구는 친구와대결을 누르고, 들어가기에서 방 번호를 입력하면 돼요.");
            }else{
                hints.add("휴대폰의 시간이 표준시간과 다르면, 대결 도중에 게임이 중단될 수 있어요. 항상 현재 시간을 유지해 주세요.");
                hints.add("승리할수록 트로피 수가 올라가고, 패배하면 트로피 수가 줄어들게 되요.");
                hints.add("게임을 하던 중에 종료하면 패배하고, 트로피를 잃게 되요.");
                hints.add("레벨은 승패 결과에 따라, 자동으로 올라가거나 내려와요. 당신의 수준인거죠.");
                hints.add("골드는 게임을 승리하면 더 많이 얻을 수 있어요. 골드를 사용하면 마법 상자를 더 빨리 열 수 있죠.");
                hints.add("광고 한편을 시청하면, 골드를 얻을 수 있어요. 하지만, 계속해서 충전할 수는 없겠죠.");
                hints.add("당신의 세계 랭킹에 포함되어 있나요? 트로피가 많은 사람이 Top이 되는 거죠.");
                hints.add("기록보기에서 당신의 승패를 확인할 수 있어요. 또, 어떤 단어들이 사용되었는지도 알 수 있죠.");
                hints.add("대결에서 사용한 단어가 궁금하다면, 기록보기에 가 보세요. 단어의 뜻도 상세하게 설명되어 있거든요.");
                hints.add("연습은 혼자 하는 게임이에요. 승리하여도 트로피나 마법상자, 골드의 혜택이 없어요.");
                hints.add("마법 상자는 열기를 해 줘야 해요. 그리고, 시간이 되기를 기다려야죠. 하지만, 그 혜택은 더욱 더 크답니다.");
                hints.add("단어를 입력하고, 보내기나 전송을 누르면 되요. 알파가 알아서 판단해 주니깐, 걱정할 필요는 없겠죠?");
                hints.add("대결은 알파가 자세하게 설명해 줘요. 그냥 알파만 따라가면 크게 문제는 없어요.");
                hints.add("말풍선을 누르면 인사말을 할 수 있어요. 반갑게 인사도 하시고요. 자신의 기분도 표현해 보세요. 속이 후련할 거에요.");
                hints.add("추천 앱를 한번 눌러 보세요. 다양한 좋은 앱들이 많이 있어요.");
                hints.add("앱이 마음에 드시는 가요? 그렇다면, 칭찬하기 한번만 해 주세요. 저에게는 정말 큰 힘이 되거든요. 감사합니다.^^ 꾸벅!");
                hints.add("불만이 있으신가요? 불만제보 버튼을 이용해서 주세요. 불만을 빨리 처리할 수 있도록 최선을 다 할게요.");
                hints.add("노템대결은 카드를 사용할 수 없는 게임이에요. 깔끔한 끝말잇기이지만, 승리에 대한 카드 보상은 없겠죠?");
                // Card tips are added only when the type allows cards; the 18 lines below double
                // the general list from 18 to 36 entries.
                if(false==SimulatorType.getHandle(simulatorType).isNoCard()){
                    hints.add("내 차례가 되었을 때, 공격 카드나 수비 카드를 사용할 수 있어요. 멋지게 한번 사용해 보세요.");
                    hints.add("대결에서는 시간이 제한되어 있어요. 시간을 초과하게 되면, 패배하게 되요. 수비카드를 적절하게 활용해 보세요.");

                    hints.add("힌트 사용하기 카드: 단어가 생각나지 않을 때, 힌트를 사용해 보세요. 절대 패하는 일은 없는 거죠.");
                    hints.add("단어 반사하기 카드: 상대방이 한방 단어를 자주 사용하나요? 이렇게 통쾌한 복수는 없죠.");
                    hints.add("앞말 사용하기 카드: 끝말로 시작하는 단어가 절대 생각나지 않나요? 간단해요. 앞말로 시작하면 되죠.");
                    hints.add("끝말 무시하기 카드: 끝말로 시작하는 단어가 절대 생각나지 않나요? 간단해요. 무시해 버리면 되죠.");

                    hints.add("시간 늘리기 카드: 시간 공격이 들어왔나요? 조마조마 하시나요? 시간이 거의 없을 때, 편하게 사용하세요.");
                    hints.add("두음법칙 가능 카드: 두음법칙 공격이 들어와도 걱정이 없죠. 다시 법칙을 만들면 되니까요.");
                    hints.add("글자수 제한풀기 카드: 글자수 공격은 제법 대응하기 힘들어요. 하지만, 걱정 없죠. 자유롭게 만들어 보세요.");
                    hints.add("단어 중복가능 카드: 기가 막힌 단어를 이미 사용하셨나요? 자, 이제 다시 한번 사용해 보세요.");

                    hints.add("힌트 사용금지 카드: 힌트를 너무 많이 사용하는 상대에게 시원하게 날려 보세요. 쩔쩔 맬 껄요?");
                    hints.add("반사 사용금지 카드: 한방 단어를 사용할 때는 이것이죠. 상대가 반사를 못 날리게 막아 줘요.");
                    hints.add("앞말 사용금지 카드: 강력한 끝말 단어가 준비되었다면, 이것이죠. 상대가 앞말 사용을 못하게 해요.");
                    hints.add("끝말 무시금지 카드: 강력한 끝말 단어가 준비되었다면, 이것이죠. 상대가 끝말 무시를 못하게 해요.");
                    hints.add("시간 빼앗기 카드: 상대방을 조마조마하게 만들어 볼까요? 상대의 시간을 2배 빠르게 해요.");
                    hints.add("두음법칙 금지 카드: 두음법칙 규칙은 게임을 조금 더 쉽게 하죠. 하지만, 이것을 금지할 수 있는 방법이 있죠.");
                    hints.add("3글자 단어 카드: 상대가 입력해야 할 단어를 3글자로 된 단어만 가능하게 하는 공격이에요. 강력하죠?");
                    hints.add("4글자 단어 카드: 상대가 너무 쉬운 단어만 사용하나요? 4글자 단어로 공격해 보세요. 놀랄걸요?");
                }
            }
        }

        public void show() {
            // Redisplays the hint picked at construction; it does not draw a new one.
            showLayout();
        }

        public MatchKeyboardView setListener(CancelListener listener) {
            // Returns this so the call can be chained directly after create.
            this.listener = listener;
            return this;
        }

        public void hide() {
            hideLayout();
        }
    }

    /**
     * Only static members are offered, so the class is never instantiated.
     */
    private MatchDialogs() {

    }
}
