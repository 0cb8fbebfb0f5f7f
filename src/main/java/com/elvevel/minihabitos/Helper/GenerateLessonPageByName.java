/*
 * Builds the ordered list of pages for one of four built-in lessons, chosen by a string key.
 * getPages maps the key to one of four private builder methods. Each builder creates new
 * LessonPage objects, sets text, image resource and page type through setters, and adds them to
 * the list in reading order. No state is shared between calls: each call returns a new list of new
 * pages, so a caller can edit or reorder the result without affecting later calls. All lesson text
 * is written as Portuguese string literals inside the builders.
 */
package com.elvevel.minihabitos.Helper;

import com.elvevel.minihabitos.Model.LessonPage;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;

/**
 * Has only static methods and no fields. Adding a lesson takes a new builder method plus a
 * matching case in getPages; one without the other leaves the lesson unreachable or its key
 * returning nothing.
 */
public class GenerateLessonPageByName {

    /**
     * Matching is exact and case-sensitive. "lesson1" through "lesson4" return 12, 12, 11 and 9
     * pages. Any other key, such as "Lesson1" or "lesson5", matches no case and gets the empty
     * list. A null name makes the switch throw NullPointerException, because a switch on a String
     * calls hashCode on it first.
     */
    public static ArrayList<LessonPage> getPages(String name){
        // This is the result for keys that match no case. Callers get an empty list rather than
        // null, so they must handle a lesson with zero pages.
        ArrayList<LessonPage> lessonPages = new ArrayList<>();

        switch (name){
            case "lesson1":{
                // The builder returns its own new list, which replaces the default one created
                // above.
                lessonPages = getLesson1();
                break;
            }
            case "lesson2":{
                lessonPages = getLesson2();
                break;
            }
            case "lesson3":{
                lessonPages = getLesson3();
                break;
            }
            case "lesson4":{
                lessonPages = getLesson4();
                break;
            }
        }



        return lessonPages;
    }

    /**
     * Introductory lesson: 12 pages. After the title page, eleven text pages explain the idea
     * through two running examples: reading one page a day and doing one push-up a day.
     */
    private static ArrayList<LessonPage> getLesson1(){
        // Pages are added in step order, so a page's list index is its step number minus one. For
        // example, Step 01 is at index 0 and Step 12 is at index 11.
        ArrayList<LessonPage> lessonPages = new ArrayList<>();

        {/* → Step 01*/
            // Each step sits in its own brace block so that the local name lessonPage can be
            // declared again in the next block. The braces only limit scope and change no
            // behaviour.
            LessonPage lessonPage = new LessonPage();
            // On the presentation page the text is the lesson title; on every later page it is
            // body text.
            lessonPage.setTextContent("O que é um Mini Hábito?");
            lessonPage.setImgId(R.drawable.familia_feliz);
            // The first page of every lesson is a presentation page and every later page a text and
            // image page. Keep this pattern when adding a lesson or reordering pages.
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_APRESENTATION);
            lessonPages.add(lessonPage);
        }

        {/* → Step 02*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Nesta lição você vai aprender sobre os mini hábitos e entender como eles podem ser de grande ajuda para seu desenvolvimento pessoal.");
            // The second page repeats the image of the presentation page, and every lesson also
            // ends on that same image. Here familia_feliz opens the lesson, appears again on Step
            // 02 and closes it on Step 12.
            lessonPage.setImgId(R.drawable.familia_feliz);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 03*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Um Mini Hábito é uma pequena tarefa realizada diariamente, pode ser praticamente qualquer coisa, quanto menor a tarefa melhor!");
            lessonPage.setImgId(R.drawable.ic_done2);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 04*/
            LessonPage lessonPage = new LessonPage();
            // The "\n\n" sequences inside one string put blank lines between paragraphs on the
            // same page; they do not split the text into separate pages.
            lessonPage.setTextContent("Um exemplo de Mini Hábito pode ser “Ler uma página de um livro”.\n\nIsso mesmo, não precisa se preocupar com o tamanho da tarefa, ela só precisa ser pequena o suficiente para te tirar da zona de conforto.");
            // This page passes IMG_ID_NULL instead of an R.drawable constant, and so do several
            // other pages in every lesson. Whatever the consumer does with it happens on all of
            // them alike.
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 05*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Quando criamos pequenos hábitos, estamos plantando para colher os resultados a médio e longo prazo, a ideia do mini hábito é transformá-lo em um grande hábito.");
            // A drawable can appear in several lessons. For example, grafico is used here and
            // again in lesson 2, Step 07.
            lessonPage.setImgId(R.drawable.grafico);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 06*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Começamos com uma página por dia, mas com o tempo as coisas vão ficando mais fáceis e você simplesmente começa a ler duas ou três páginas por dia.\n\nQuando menos espera você está lendo um livro ou mais por semana, esse é o poder de um mini hábito!");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 07*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("A ideia de começar com um pequeno hábito é te ajudar a sair da inércia, é muito difícil começar lendo um livro inteiro por mês por exemplo, mas ler uma página por dia é tão simples que você não vai ter problema em fazer isto.");
            lessonPage.setImgId(R.drawable.leitura);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 08*/
            LessonPage lessonPage = new LessonPage();
            // This text ends with "..." and continues on the next page, so Steps 08 and 09 form
            // one passage and must stay next to each other when pages are reordered.
            lessonPage.setTextContent("Um mini hábito é uma tarefa tão pequena que até o mais preguiçoso dos seres humanos é capaz de realizar.\n\nImagine que seu objetivo é ter um corpo mais saudável...");
            lessonPage.setImgId(R.drawable.pessoa_triste);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 09*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Para conseguir isto você pode se matricular na academia, mudar completamente sua alimentação, fazer caminhadas diariamente, entre outras coisas...\n\nMas tudo isso é muito difícil de ser feito de uma hora para outra, você provavelmente vai desistir antes de começar.\n\nMas, e se você começar com um mini hábito?");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 10*/
            LessonPage lessonPage = new LessonPage();
            // The push-up example started here returns in lesson 2's suggestion list and in lesson
            // 3, Step 04. Rewording it here may call for matching edits there.
            lessonPage.setTextContent("Seu mini hábito poderia ser “Fazer uma flexão por dia”.\n\nParece ridículo não é mesmo? Mas é assim que funciona, isso é tão simples que seu cérebro vai pensar “Ah, isso é muito fácil, eu posso fazer isso”");
            lessonPage.setImgId(R.drawable.exercicios);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 11*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Em pouco tempo você pode ir aumentando isso, colocando mais exercícios e mais mini hábitos, um dia você vai estar fazendo horas de exercício diariamente e não vai ter problema porque as coisas foram evoluindo aos poucos.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 12*/
            LessonPage lessonPage = new LessonPage();
            // This is the closing page. It has the same type as the body pages, so the lesson ends
            // only because the list ends after this add.
            lessonPage.setTextContent("Esse é o poder de um mini hábito, você começa pequeno e quando menos espera obtém grandes resultados!");
            lessonPage.setImgId(R.drawable.familia_feliz);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }

        // Returns 12 pages: one presentation page and eleven text and image pages.
        return lessonPages;
    }
    /**
     * Lesson on how to create a habit: 12 pages. After the introduction and a list of sample
     * habits, it gives three recommendations in order: do it regularly, track progress, and fix a
     * time.
     */
    private static ArrayList<LessonPage> getLesson2(){
        ArrayList<LessonPage> lessonPages = new ArrayList<>();

        {/* → Step 01*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Como criar um mini hábito?");
            lessonPage.setImgId(R.drawable.direcionar);
            // The title page of this lesson uses the same presentation type as every other
            // lesson's first page.
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_APRESENTATION);
            lessonPages.add(lessonPage);
        }

        {/* → Step 02*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Nesta lição vamos te ajudar a criar seu primeiro mini hábito de sucesso!");
            lessonPage.setImgId(R.drawable.direcionar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 03*/
            LessonPage lessonPage = new LessonPage();
            // The whole list of suggestions is one string on one page. Each item is its own
            // paragraph via "\n\n", so adding a suggestion means editing this string, not adding a
            // page.
            lessonPage.setTextContent("Para criar um mini hábito é muito simples, basta pensar em uma tarefa que possa ser realizada todos os dias com o menor esforço possível, vamos a alguma sugestões...\n\n- Fazer uma flexão.\n\n- Ler uma página de um livro.\n\n- Meditar por 5 min.\n\n- Fazer uma caminhada curta (pode ser em volta do quarteirão).\n\n – Acordar 10min mais cedo.\n\n- Agradecer por 1 evento positivo\n\nTocar um instrumento por 15 min.\n\n- Beber um copo de agua.\n\n- Comer uma fruta.\n\n- Arrumar a cama ao acordar.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 04*/
            LessonPage lessonPage = new LessonPage();
            // This text ends with "..." and leads into the recommendations that start on the next
            // page, so it must stay directly before Step 05.
            lessonPage.setTextContent("Existem diversas opções para você escolher, o importante é começar e evoluir com o tempo, para isso vamos te passar algumas recomendações...");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 05*/
            LessonPage lessonPage = new LessonPage();
            // Steps 05, 07 and 09 open the first, second and third recommendations. Each one is
            // followed by a page that expands on it, so moving one page breaks its pair.
            lessonPage.setTextContent("Em primeiro lugar, é importante que o mini hábito seja feito de maneira frequente, pode ser todos os dias, 3 vezes na semana ou qualquer outra quantidade, basta que seja frequente, ou seja, se você vai realizar o hábito 3 vezes por semana, é preciso que sejam sempre os mesmo dias (segunda, quarta e sexta-feira por exemplo).");
            lessonPage.setImgId(R.drawable.calendario);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 06*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("A frequência é importante para garantir que seu corpo se acostume com a nova tarefa, se você fizer isto, em pouco tempo vai se tornar algo natural e você poderá aumentar a dificuldade da tarefa.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 07*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("A segunda recomendação é acompanhar o desenvolvimento do seu hábito, você precisa verificar periodicamente suas estatísticas para ver se está cumprindo com o prometido.");
            lessonPage.setImgId(R.drawable.grafico);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 08*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Se você fizer isto, vai se sentir cada vez mais estimulado a continuar crescendo, isto é essencial para o sucesso do seu pequeno hábito.");
            lessonPage.setImgId(R.drawable.familia_feliz);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 09*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("A terceira recomendação é agendar um horário para se realizar o hábito, alguns hábitos podem ser realizados em qualquer momento do dia, como por exemplo “Ler uma página de um livro”, no entanto, o ideal é você estabelecer um horário definido para fazer isso.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 10*/
            LessonPage lessonPage = new LessonPage();
            // The time "20h:30min" is only text on the page; the code does not schedule anything
            // from it.
            lessonPage.setTextContent("Você pode determinar o horário de leitura para as 20h:30min por exemplo, desta forma você acelera o processo de criação do hábito e tem resultados mais rápido.");
            lessonPage.setImgId(R.drawable.relogios);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 11*/
            LessonPage lessonPage = new LessonPage();
            // This page and the next describe app features (free tools and notifications) only in
            // words; the page itself has no link to those features.
            lessonPage.setTextContent("Para te ajudar neste processo de criação e acompanhamento, nosso aplicativo oferece gratuitamente todas as ferramentas que você precisa para criar e acompanhar hábitos, inclusive com um sistema de notificações, desta forma nós conseguimos ajudar você a desenvolver hábitos de sucesso!");
            lessonPage.setImgId(R.drawable.aplicativo);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 12*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Agora que você já sabe o que é e como criar um mini hábito, pode começar a mudar sua vida com pequenas ações diárias! Conte com nossa ajuda neste processo!");
            lessonPage.setImgId(R.drawable.direcionar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }

        // Returns 12 pages: one presentation page and eleven text and image pages.
        return lessonPages;
    }
    /**
     * Lesson on why to start a small habit: 11 pages. It covers how a small habit leads to a
     * bigger one, the low effort it takes, running several at once, and the app's graduation
     * system.
     */
    private static ArrayList<LessonPage> getLesson3(){
        ArrayList<LessonPage> lessonPages = new ArrayList<>();

        {/* → Step 01*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Porque criar um Mini Hábito?");
            lessonPage.setImgId(R.drawable.pessoas_festa);
            // The title page is the only presentation-type page in this lesson.
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_APRESENTATION);
            lessonPages.add(lessonPage);
        }

        {/* → Step 02*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Vamos te dar alguns motivos para começar hoje mesmo a construir hábitos de sucesso!");
            lessonPage.setImgId(R.drawable.pessoas_festa);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 03*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Como você deve saber, mini hábitos são pequenas tarefas realizadas diariamente que produzem grandes resultados no médio e longo prazo.\n\nMas é importante notar que todo mini hábito aponta para um hábito maior.");
            lessonPage.setImgId(R.drawable.ic_done2);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 04*/
            LessonPage lessonPage = new LessonPage();
            // This reuses the push-up example from lesson 1 and the exercicios image from lesson
            // 1, Step 10.
            lessonPage.setTextContent("Ao fazer uma flexão por dia você estará preparando seu corpo e mente para se exercitar diariamente em uma academia por exemplo, fica muito mais fácil evoluir de um mini hábito do que começar direto em uma academia.");
            lessonPage.setImgId(R.drawable.exercicios);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 05*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Portanto, para qualquer hábito que você deseja construir, existe um mini hábito que pode ser realizado com muito menos esforço e irá te preparar para o hábito maior posteriormente.\n\nSe você quer criar o hábito de caminhar diariamente, pode começar dando uma volta no quarteirão de sua casa por exemplo.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 06*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("A maior vantagem de começar com um mini hábito é fato de que o esforço necessário é muito pequeno, por isso, não há objeções para te impedir de começar a fazer isso.");
            lessonPage.setImgId(R.drawable.direcionar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 07*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Qualquer pessoa pode começar um mini hábito como por exemplo “Acordar 10 min mais cedo”, não é difícil fazer isso, não tem custos, não precisa de investimento, não exige tempo ou preparação, é simples, fácil e eficaz.");
            lessonPage.setImgId(R.drawable.relogios);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 08*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Outra vantagem dos mini hábitos é o fato de você poder fazer vários ao mesmo tempo, e o melhor, você não precisa mudar a rotina que você já tem hoje, é fácil encaixar essas pequenas atividades no seu dia a dia.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 09*/
            LessonPage lessonPage = new LessonPage();
            // Steps 09 and 10 together describe the graduation system and habit renaming; Step 10
            // has no image and reads as the continuation of Step 09.
            lessonPage.setTextContent("Como já dissemos no início, o mini hábito vai preparar você para um hábito maior, nosso aplicativo conta com um sistema de graduação para te ajudar a entender a evolução do seu hábito em etapas. ");
            lessonPage.setImgId(R.drawable.aplicativo);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 10*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("A medida que você for cumprindo sua tarefa diariamente, a graduação do seu hábito vai aumentar e isso vai indicar que está mais próximo de evoluir para um hábito maior.\n\nAlém disso, você pode editar o mini hábito no aplicativo a qualquer momento, então, quando achar que deve, simplesmente mude o nome do seu mini hábito.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 11*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Comece hoje mesmo a criar pequenos hábitos que te levarão a grandes resultados em breve!");
            lessonPage.setImgId(R.drawable.pessoas_festa);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }

        // Returns 11 pages: one presentation page and ten text and image pages.
        return lessonPages;
    }
    /**
     * Lesson on how long forming a habit takes: 9 pages, the shortest of the four builders.
     */
    private static ArrayList<LessonPage> getLesson4(){
        ArrayList<LessonPage> lessonPages = new ArrayList<>();

        {/* → Step 01*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Quanto tempo leva para se criar um hábito?");
            lessonPage.setImgId(R.drawable.estudar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_APRESENTATION);
            lessonPages.add(lessonPage);
        }

        {/* → Step 02*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Vamos entender nesta lição quanto tempo leva para se criar um hábito.");
            lessonPage.setImgId(R.drawable.estudar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 03*/
            LessonPage lessonPage = new LessonPage();
            // The figures 66 and 21 here are only text; no code reads or uses them.
            lessonPage.setTextContent("Alguns especialistas dizem que o tempo necessário para se estabelecer um hábito é de 66 dias, outros falam que em apenas 21 dias o hábito já está estabelecido.");
            lessonPage.setImgId(R.drawable.calendario);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 04*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("O fato é que esses números são apenas referências, depende muito de como você já está familiarizado com uma determinada tarefa.\n\nSe você já praticou musculação algum tempo atrás, vai ser bem mais fácil estabelecer um hábito de exercícios físicos regulares por exemplo.");
            lessonPage.setImgId(LessonPage.IMG_ID_NULL);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 05*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Alguns hábitos acabam influenciando outros e isso também ajuda para que o processo de construção de hábitos seja mais rápido, como por exemplo, se você já tem o hábito de fazer exercícios, é mais fácil de estabelecer o hábito de se alimentar bem.");
            lessonPage.setImgId(R.drawable.ic_done2);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 06*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Por isso reforçamos a você a importância de um mini hábito, se você começar com um pequeno hábito, vai ser mais fácil e mais rápido construir hábitos maiores depois!");
            lessonPage.setImgId(R.drawable.direcionar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 07*/
            LessonPage lessonPage = new LessonPage();
            // The two-month advice here is repeated on Step 09, so a change to the period should
            // be made on both pages.
            lessonPage.setTextContent("Recomendamos a você começar com um pequeno hábito hoje, e realizá-lo pelos próximos 2 meses, após este período, você vai estar fazendo aquela tarefa naturalmente e poderá começar mais hábitos simultaneamente.");
            lessonPage.setImgId(R.drawable.relogios);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 08*/
            LessonPage lessonPage = new LessonPage();
            lessonPage.setTextContent("Não há limites para os pequenos hábitos! Você pode fazer vários deles em um espaço curto de tempo.\n\nLembre-se o importante é a frequência e não o tamanho do hábito.");
            lessonPage.setImgId(R.drawable.pessoas_felizes);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        {/* → Step 09*/
            LessonPage lessonPage = new LessonPage();
            // Final page. It reuses estudar, the image of the presentation page, as the last page
            // of every lesson does.
            lessonPage.setTextContent("Comece hoje mesmo a criar hábitos de sucesso, não se esqueça de começar com pequenas ações diárias e manter o foco por pelo menos 2 meses.");
            lessonPage.setImgId(R.drawable.estudar);
            lessonPage.setTypePage(LessonPage.TYPE_PAGE_TEXT_IMAGE);
            lessonPages.add(lessonPage);
        }
        // Returns 9 pages: one presentation page and eight text and image pages.
        return lessonPages;
    }

}
